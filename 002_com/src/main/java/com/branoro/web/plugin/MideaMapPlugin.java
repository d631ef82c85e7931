/*
 * Bridges web-page calls to native map features: opening an external map app to view a point or
 * plan a route, one-off and continuous location, and keyword POI search. execute dispatches on the
 * action string and returns false for any action it does not handle. Location actions go through
 * location(), which asks for permission and starts updates with a PluginLocationListener. For
 * continuous requests, location() also records that listener in mListenerMap under a stop code.
 * stopUpdatingLocation and onDestroy read that map to stop updates, so only continuous listeners
 * stored there can be stopped from here. Results reach the page through the Cordova
 * CallbackContext, which is kept open for continuous updates.
 */
package com.branoro.web.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import androidx.appcompat.app.AlertDialog;

import app.map.LocationChangeListener;
import app.map.PoiInfo;
import app.map.PoiSearchListener;

import com.drarezo.location.ILocation;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.util.AppUtils;
import com.drarezo.util.GPSUtils;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;
import com.branoro.web.WebAidlManger;
import com.branoro.wrap.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德地图导航、定位(单次/持续)及POI搜索
 **/
public class MideaMapPlugin extends PermissionPlugin {

    /**
     * Location and POI calls go ahead only when the flag reported for this permission request is
     * true.
     */
    public final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds continuous-location listeners keyed by stop code. The code is either the integer in
     * the call's second argument or a generated negative one. Single-shot listeners are never
     * stored here.
     */
    public final Map<Integer, PluginLocationListener> mListenerMap = new HashMap<>();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Takes longitude, latitude and an optional place title (empty when absent), and opens the
        // map app's view screen at that point.
        if (action.equals("navTo")) {
            String appName;
            Double lng;
            Double lat;
            String title;
            try {
                // The host application's name, fetched over the AIDL interface, becomes the source
                // application in the URI. A RemoteException here ends the action without sending
                // any callback.
                appName = WebAidlManger.getInterface().getIApplication().getAppName();
                lng = args.optDouble(0);
                lat = args.optDouble(1);
                title = args.length() > 2 ? args.getString(2) : "";
            } catch (RemoteException e) {
                MLog.e(e);
                return true;
            }
            try {
                String uri = String.format("androidamap://viewMap?sourceApplication=%s&poiname=%s&lat=%s&lon=%s&dev=0", appName, title, lat, lng);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                intent.addCategory("android.intent.category.DEFAULT");
                // Setting the package restricts the intent to that one app. When it is not
                // installed, startActivity throws and the generic catch below reports an error
                // string to the page.
                intent.setPackage("com.autonavi.minimap");
                cordova.getActivity().startActivity(intent);
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(cordova.getActivity().getString(R.string.tips_baidumap_fail));
            }
            return true;
        } else if (action.equals("navToWithFrom")) {
            try {
                String appName = WebAidlManger.getInterface().getIApplication().getAppName();
                Double lng = args.optDouble(0);
                Double lat = args.optDouble(1);
                Double slng = args.optDouble(2);
                Double slat = args.optDouble(3);
                String fromTitle = "我的位置";
                String toTitle = args.length() > 4 ? args.getString(4) : "目的地";
                // Arguments arrive longitude first, but the URI lists each latitude before its
                // longitude, so the format arguments must stay in the order slat, slng, lat, lng.
                String uri = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&m=0&t=1", appName, slat, slng, fromTitle, lat, lng, toTitle);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setPackage("com.autonavi.minimap");
                cordova.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                new AlertDialog.Builder(cordova.getActivity()).setMessage("尚未安装高德").setPositiveButton("去安装", (dialog, which) -> {
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    cordova.getActivity().startActivity(intent);
                }).setNegativeButton(android.R.string.cancel, null).create().show();
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(cordova.getActivity().getString(R.string.tips_baidumap_fail));
            }
            return true;
        } else if (action.equals("location")) {
            // Builds a single-shot request, so the listener delivers one result and does not keep
            // the callback.
            location(args, callbackContext, new LocationRequest.Companion.Builder().setSingleShot2(true).build());
            return true;
        } else if ("startUpdatingLocation".equals(action)) {
            //间隔，默认2s
            long interval = args.length() > 0 ? args.optLong(0) : 2000L;
            location(args, callbackContext, new LocationRequest.Companion.Builder().setInterval(interval).build());
            return true;
        } else if ("stopUpdatingLocation".equals(action)) {
            // A missing or non-integer first argument yields -1, which stops every listener in the
            // map; this branch leaves those entries in the map.
            int stopCode = args.optInt(0, -1);
            if (stopCode == -1) {
                //停止所有
                Iterator<PluginLocationListener> iterator = mListenerMap.values().iterator();
                while (iterator.hasNext()) {
                    PluginLocationListener listener = iterator.next();
                    LocationManager.getInstance().removeUpdates(listener);
                }
            } else {
                // An unknown code is ignored, and success is still reported below.
                if (mListenerMap.containsKey(stopCode)) {
                    PluginLocationListener listener = mListenerMap.remove(stopCode);
                    if (listener != null) {
                        LocationManager.getInstance().removeUpdates(listener);
                    }
                }
            }
            callbackContext.success();
            return true;
        } else if ("getPois".equals(action)) {
            try {
                // Positional arguments are keyword, offset, page, latitude, longitude and city.
                // Missing values fall back to the opt defaults: an empty string, 0 and NaN.
                String keyword = args.optString(0);
                int offset = args.optInt(1);
                int page = args.optInt(2);
                double lat = args.optDouble(3);
                double lng = args.optDouble(4);
                String city = args.optString(5);
                requestPermissions(permissions).subscribe(b -> {
                    if (b) {
                        LocationManager.getInstance().poiSearch(cordova.getActivity(), keyword, offset, page, lat, lng, city, new PoiSearchListener() {
                            @Override
                            public void onPoiSearched(@NotNull List<? extends PoiInfo> list, int total) {
                                try {
                                    JSONArray results = new JSONArray();
                                    // getLatLng() holds latitude at index 0 and longitude at index
                                    // 1, which is why the indexes are crossed against the key
                                    // order here.
                                    for (PoiInfo poiInfo : list) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("poiId", poiInfo.getPoiId());
                                        jsonObject.put("longitude", poiInfo.getLatLng()[1]);
                                        jsonObject.put("latitude", poiInfo.getLatLng()[0]);
                                        // The address joins province, city, ad name and snippet
                                        // with no separator.
                                        jsonObject.put("address", poiInfo.getProvinceName() + poiInfo.getCityName() + poiInfo.getAdName() + poiInfo.getSnippet());
                                        jsonObject.put("province", poiInfo.getProvinceName());
                                        jsonObject.put("city", poiInfo.getCityName());
                                        jsonObject.put("citycode", poiInfo.getCityCode());
                                        jsonObject.put("title", poiInfo.getTitle());
                                        results.put(jsonObject);
                                    }
                                    // The whole result page is sent in one success call; an empty
                                    // list gives an empty JSON array.
                                    callbackContext.success(results);
                                } catch (JSONException e) {
                                    callbackContext.error(e.getMessage());
                                }
                            }
                        }, null);
                    } else {
                        // A denial reaches the page as a plain string error, unlike location(),
                        // which sends a JSON object.
                        callbackContext.error("permission denied");
                    }
                }, t -> {
                    MLog.e(t);
                    callbackContext.error(t.getMessage());
                });
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Asks for both location permissions, then starts updates for the given request with a new
     * PluginLocationListener. A continuous request also stores that listener in mListenerMap. On
     * denial it sends an error object {code: -1, msg}, and permission errors are only logged.
     */
    @SuppressLint("MissingPermission")
    public void location(JSONArray arguments, CallbackContext callbackContext, LocationRequest request) {
        requestPermissions(permissions).subscribe(b -> {
            if (b) {
                // When GPS is off, a dialog offers to open the system location settings. The
                // request below is still started without waiting for the user.
                if (!GPSUtils.isGpsAvailable(cordova.getActivity())) {
                    String appName = AppUtils.getAppName(cordova.getActivity());
                    new AlertDialog.Builder(cordova.getActivity()).setMessage(cordova.getActivity().getString(com.gedc.waychat.R.string.p_session_gps_unavailable, appName)).setNegativeButton(android.R.string.cancel, null).setPositiveButton(
                            com.gedc.waychat.R.string.go_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    cordova.getActivity().startActivity(intent);
                                }
                            }).show();

                }
                PluginLocationListener listener = new PluginLocationListener(arguments, callbackContext, request);
                // The listener is registered before it is stored, so a continuous request starts
                // in any case; the stop code only decides how it can be stopped later.
                LocationManager.getInstance().requestLocationUpdates(request, listener);
                if (!request.getSingleShot()) {
                    // Generated codes are negative: the search starts at minus (size + 1) and
                    // steps down past any taken key. Example: with keys -1 and -3, size 2 gives
                    // -3, which is taken, so -4 is used.
                    int defaultCode = -(mListenerMap.size() + 1);
                    while (mListenerMap.containsKey(defaultCode)) {
                        defaultCode--;
                    }
                    // A second argument that is an integer takes the place of the generated code.
                    int stopCode = arguments.optInt(1, defaultCode);
                    mListenerMap.put(stopCode, listener);
                }
            } else {
                if (callbackContext != null) {
                    JSONObject result = new JSONObject();
                    result.put("code", -1);
                    result.put("msg", "permission denied");
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, result);
                    // Keeps the callback on a denial for continuous requests, in the same way the
                    // listener does, so the page's handler stays registered.
                    pluginResult.setKeepCallback(!request.getSingleShot());
                    callbackContext.sendPluginResult(pluginResult);
                }
            }
        }, MLog::e);
    }

    /**
     * Turns each location fix into a JSON result for the page. It holds the original call
     * arguments to read the coordinate type. It holds the request to decide whether the callback
     * is kept.
     */
    public static class PluginLocationListener implements LocationChangeListener {

        public final JSONArray mArgs;
        public final CallbackContext mCallbackContext;
        public final LocationRequest mRequest;

        public PluginLocationListener(JSONArray arguments, CallbackContext callbackContext, LocationRequest request) {
            mArgs = arguments;
            mCallbackContext = callbackContext;
            mRequest = request;
        }

        /**
         * Builds an object whose code is the provider's error code. On code 0 it adds the
         * coordinates, converted according to mCoordType, and the address fields. On any other
         * code it adds only msg with the error info.
         */
        private JSONObject locationToJson(ILocation<?> aMapLocation, String mCoordType) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", aMapLocation.getErrorCode());
            if (aMapLocation.getErrorCode() == 0) {
                jsonObject.put("code", aMapLocation.getErrorCode());
                // "1" -> WGS-84, "2" -> BD-09, anything else keeps the original coordinates
                int coordType = -1;
                // Maps the caller's string to an internal selector. "0", the default passed in
                // from onLocationChanged, and any unlisted string reach the default branch.
                // Example: "1" gives 0, which selects gcj02_To_Gps84.
                switch (mCoordType) {
                    case "0":
                        coordType = 2;
                        break;
                    case "1":
                        coordType = 0;
                        break;
                    case "2":
                        coordType = 1;
                        break;
                }
                switch (coordType) {
                    case 0:
                        // Both converters return latitude at index 0 and longitude at index 1.
                        double[] latlngArr = GPSUtils.gcj02_To_Gps84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        jsonObject.put("latitude", latlngArr[0]);
                        jsonObject.put("longitude", latlngArr[1]);
                        break;
                    case 1:
                        double[] latlngArr2 = GPSUtils.gcj02_To_Bd09(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        jsonObject.put("latitude", latlngArr2[0]);
                        jsonObject.put("longitude", latlngArr2[1]);
                        break;
                    default:
                        jsonObject.put("longitude", aMapLocation.getLongitude());
                        jsonObject.put("latitude", aMapLocation.getLatitude());
                        break;
                }
                jsonObject.put("address", aMapLocation.getAddress());
                jsonObject.put("country", aMapLocation.getCountry());
                jsonObject.put("province", aMapLocation.getProvince());
                jsonObject.put("city", aMapLocation.getCity());
                jsonObject.put("citycode", aMapLocation.getCityCode());
                jsonObject.put("district", aMapLocation.getDistrict());
                jsonObject.put("street", aMapLocation.getStreet());
            } else {
                jsonObject.put("msg", aMapLocation.getErrorInfo());
            }
            return jsonObject;
        }

        @Override
        public void onLocationChanged(@NotNull ILocation<?> ilocation) {
            if (null != mCallbackContext) {
                try {
                    // The first call argument selects the coordinate type; when it is absent, "0"
                    // leaves the coordinates unchanged.
                    JSONObject jsonObject = locationToJson(ilocation, mArgs.optString(0, "0"));
                    if (ilocation.getErrorCode() == 0) {
                        //定位成功回调信息
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        // For continuous requests each fix is also posted on the default EventBus
                        // as a JSON string. The callback is kept open so later fixes reach the
                        // same page handler.
                        if (!mRequest.getSingleShot()) {
                            //on 正在定位  EventBus
                            EventBus.getDefault().post(new UpdatingMapLocationEvent(jsonObject.toString()));
                            pluginResult.setKeepCallback(true);
                        }
                        mCallbackContext.sendPluginResult(pluginResult);
                    } else {
                        //定位失败
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, jsonObject);
                        if (!mRequest.getSingleShot()) {
                            EventBus.getDefault().post(new UpdatingMapLocationEvent(jsonObject.toString()));
                            pluginResult.setKeepCallback(true);
                        }
                        mCallbackContext.sendPluginResult(pluginResult);
                    }
                } catch (JSONException e) {
                    // JSON_EXCEPTION carries no payload; the keep flag again follows the request
                    // type.
                    PluginResult result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
                    result.setKeepCallback(!mRequest.getSingleShot());
                    mCallbackContext.sendPluginResult(result);
                }
            }
        }
    }

    /**
     * Stops updates for every listener in the map and empties it when the plugin is destroyed.
     * Single-shot requests are not in the map and are not stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Iterator<PluginLocationListener> iterator = mListenerMap.values().iterator();
        while (iterator.hasNext()) {
            PluginLocationListener listener = iterator.next();
            LocationManager.getInstance().removeUpdates(listener);
        }
        mListenerMap.clear();
    }

}
