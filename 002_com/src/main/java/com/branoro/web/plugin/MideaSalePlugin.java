/*
 * Handles web-page actions that convert files to Base64, open a feedback screen, and keep a list
 * of location check-in records. readFile reads each file either from a filesystem path or, when no
 * such file exists, through the content resolver. savePunchData takes one location fix and appends
 * a PunchData to a PunchDataList kept in preferences under a fixed store name and key.
 * readPunchData returns that list as JSON through Gson, and deletePunchData removes it. Both
 * record types implement Parcelable, and the list is written and read through putParcelable and
 * getParcelable.
 */
package com.branoro.web.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.eventbus.preferences.PreferencesFactory;

import com.google.gson.Gson;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.util.McPreferences;
import com.branoro.web.WebAidlManger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件转Base64、意见反馈及打卡数据的存取
 **/
public class MideaSalePlugin extends PermissionPlugin {

    /**
     * Converts each entry of the argument array, in order, into its Base64 string. The first
     * IOException aborts the whole batch.
     */
    private JSONArray getBase64s(JSONArray array) throws IOException {
        int length = array.length();
        JSONArray base64Arr = new JSONArray();
        for (int i = 0; i < length; i++) {
            String url = array.optString(i);
            String base64 = readFile(cordova.getActivity(), url);
            base64Arr.put(base64);
        }
        return base64Arr;
    }

    @Nullable
    public static String readFile(Context context, String url) throws IOException {
        final File file = new File(url);
        if (!file.exists()) {
            Uri uri = Uri.parse(url);
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                if (null != inputStream) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    // Reads in 8 KB chunks until the end of the stream, so content of unknown
                    // length is collected in full.
                    while ((read = inputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // Empty content returns null rather than an empty string.
                    if (out.size() > 0) {
                        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                    }
                } else {
                    // A null stream from the resolver becomes an IOException, which execute
                    // reports to the page as an error.
                    throw new IOException("open InputStream error:" + "inputStream is null");
                }
            }
        } else {
            try (InputStream inputStream = new FileInputStream(file)) {
                // The buffer is sized from the file length. For an empty file the array has length
                // 0, read returns 0 and the method returns null.
                byte[] data = new byte[(int) file.length()];
                int read = inputStream.read(data);
                if (read > 0) {
                    return Base64.encodeToString(data, Base64.NO_WRAP);
                }
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("getBase64s".equals(action)) {
            //获取Base64Arr
            if (null != args) {
                JSONObject object = new JSONObject();
                try {
                    JSONArray array = getBase64s(args);
                    // The result has the form {"base64": [...]}, with one entry per input in the
                    // same order.
                    object.put("base64", array);
                    callbackContext.success(object);
                } catch (IOException e) {
                    callbackContext.error(e.getMessage());
                }
            }
            return true;
        } else if ("showFeedback".equals(action)) {
            // Uses an implicit intent whose action is the app's package name plus a fixed suffix.
            // No callback is sent to the page.
            Intent intent = new Intent(cordova.getActivity().getPackageName() + ".FeedbackActiviy");
            cordova.getActivity().startActivity(intent);
            return true;
        } else if ("savePunchData".equals(action)) {
            // Asks for permission first, then takes a single fix. The record is written only
            // inside the location callback, so the page's success arrives after the fix.
            requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                if (Boolean.TRUE.equals(aBoolean)) {
                    LocationManager.getInstance().requestSingleUpdate(new LocationRequest.Companion.Builder().setSingleShot2(true).build(), location -> {
                        // Read and delete use the same store name, key and mode, so all three must
                        // change together.
                        McPreferences preferences = PreferencesFactory.getPreferences(PunchData.STORE_NAME, 2);
                        PunchDataList punchDataList = preferences.getParcelable(PunchData.STORE_KEY, PunchDataList.class);
                        // The first check-in starts a new, empty list.
                        if (null == punchDataList) {
                            punchDataList = new PunchDataList();
                        }
                        PunchData punchData = new PunchData();
                        punchData.setLatitude(location.getLatitude());
                        punchData.setLongitude(location.getLongitude());
                        try {
                            // On a RemoteException the uid stays null, but the record is still
                            // saved.
                            punchData.setUid(WebAidlManger.getInterface().getIApplication().getLastUid());
                        } catch (RemoteException e) {
                            MLog.e(e);
                        }
                        // Formats the current time as year-month-day hour:minute:second, using the
                        // device's default time zone.
                        punchData.setPunchTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        punchData.setModel(Build.MODEL);
                        punchDataList.add(punchData);
                        // The whole list is written back on each check-in. Remark and photo are
                        // never set on this path, so they stay null.
                        preferences.putParcelable(PunchData.STORE_KEY, punchDataList);
                        callbackContext.success();
                    });
                } else {
                    callbackContext.error("Location permission denied");
                }
            }, throwable -> callbackContext.error(throwable.getMessage()));
            return true;
        } else if ("readPunchData".equals(action)) {
            McPreferences preferences = PreferencesFactory.getPreferences(PunchData.STORE_NAME, 2);
            PunchDataList punchDataList = preferences.getParcelable(PunchData.STORE_KEY, PunchDataList.class);
            if (null != punchDataList) {
                // toString yields a Gson JSON array, which is parsed into a JSONArray for the
                // callback.
                JSONArray array = new JSONArray(punchDataList.toString());
                callbackContext.success(array);
            } else {
                // With no stored list, success is sent with no payload rather than an empty array.
                callbackContext.success();
            }
            return true;
        } else if ("deletePunchData".equals(action)) {
            McPreferences preferences = PreferencesFactory.getPreferences(PunchData.STORE_NAME, 2);
            // Removes the whole stored list at once.
            preferences.remove(PunchData.STORE_KEY);
            callbackContext.success();
            return true;
        }
        return false;
    }

    /**
     * Holds one check-in: position, uid, time, device model, plus remark and photo fields that
     * only their setters fill. STORE_NAME and STORE_KEY locate the stored list in preferences.
     */
    public static class PunchData implements Parcelable {
        public static final String STORE_NAME = "Punch";
        public static final String STORE_KEY = "punchData";

        public double latitude;
        public double longitude;
        public String uid;
        public String punchTime;
        public String remark;
        public String photo;
        public String model;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getModel() {
            return model;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPunchTime() {
            return punchTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getUid() {
            return uid;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPunchTime(String punchTime) {
            this.punchTime = punchTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the Parcel constructor: two doubles, then uid,
            // punchTime, remark, photo and model.
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeString(this.uid);
            dest.writeString(this.punchTime);
            dest.writeString(this.remark);
            dest.writeString(this.photo);
            dest.writeString(this.model);
        }

        public PunchData() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them.
         */
        public PunchData(Parcel in) {
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            this.uid = in.readString();
            this.punchTime = in.readString();
            this.remark = in.readString();
            this.photo = in.readString();
            this.model = in.readString();
        }

        public static final Parcelable.Creator<PunchData> CREATOR = new Parcelable.Creator<PunchData>() {
            @Override
            public PunchData createFromParcel(Parcel source) {
                return new PunchData(source);
            }

            @Override
            public PunchData[] newArray(int size) {
                return new PunchData[size];
            }
        };
    }

    /**
     * An ArrayList of PunchData that can itself be parcelled. Its toString is the JSON form
     * returned to the page.
     */
    public static class PunchDataList extends ArrayList<PunchData> implements Parcelable {

        @NonNull
        @Override
        public String toString() {
            // Gson serializes each element's fields by name, for example
            // [{"latitude":..,"longitude":..,"uid":..}]. By default it leaves out null fields such
            // as an unset remark.
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes each element with writeValue, which for a Parcelable records its
            // class and then calls its writeToParcel.
            dest.writeList(this);
        }

        public PunchDataList() {
        }

        public PunchDataList(Parcel in) {
            // The enclosing class's loader also loads PunchData, so readList can find its CREATOR
            // when rebuilding each element.
            in.readList(this, PunchDataList.class.getClassLoader());
        }

        public static final Parcelable.Creator<PunchDataList> CREATOR = new Parcelable.Creator<PunchDataList>() {
            @Override
            public PunchDataList createFromParcel(Parcel source) {
                return new PunchDataList(source);
            }

            @Override
            public PunchDataList[] newArray(int size) {
                return new PunchDataList[size];
            }
        };
    }

}
