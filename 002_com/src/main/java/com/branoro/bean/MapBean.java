/*
 * Wraps the shared LocationManager for three jobs: a single location fix reported through a
 * callback, a POI keyword search whose results are flattened into a JSON array string, and
 * continuous updates posted on the EventBus as JSON strings. A lazily created singleton keeps the
 * application context for searches. It also keeps one listener for updates, so starting again
 * reuses that listener and stopping removes it.
 */
package com.branoro.bean;

import android.annotation.SuppressLint;
import android.content.Context;

import com.drarezo.location.ILocation;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.branoro.map.sdk.event.UpdatingMapLocationEvent;

import app.map.PoiInfo;
import app.map.LocationChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 地图相关实现
 */
@Deprecated
public class MapBean {
  /**
   * Created on the first getInstance call and reused afterwards; the null check is not
   * synchronized.
   */
  public static MapBean instance;
  public Context context;

  public static MapBean getInstance(Context context) {
    if (null == instance) {
      // Stores the application context, so the singleton does not hold on to the activity that
      // first asked for it.
      instance = new MapBean(context.getApplicationContext());
    }
    return instance;
  }

  public MapBean(Context context) {
    this.context = context;
  }

  /**
   * Created on the first start request and kept after stopping, so a restart and a later stop use
   * the same listener object.
   */
  public LocationChangeListener updatingLocationListener;



  /**
   * 获取当前地理位置
   *
   * @param back 定位结果回调
   */
  public void location(LocationOnceCallBack back) {
    requestLocation(back);
  }


  /**
   * 位置请求回调
   */
  public interface LocationOnceCallBack {
    void onResult(ILocation aMapLocation);

    void onFail();
  }

    /**
     * 自定请求位置
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(LocationOnceCallBack back) {
      // Asks for one shot only; error code 0 goes to onResult, and any other code is logged and
      // goes to onFail. With a null callback the request still runs but the result is dropped.
      LocationManager.getInstance().requestSingleUpdate(new LocationRequest.Companion.Builder().setSingleShot2(true).build(), location -> {
        if (location.getErrorCode() == 0) {
          if (back != null) {
            back.onResult(location);
          }
        } else {
          MLog.e("AMapLocation onError errorCode:" + location.getErrorCode());
          if (back != null) {
            back.onFail();
          }
        }
      });
    }


  /**
   * 地点搜索
   *
   * @param keyword  关键字
   * @param pageNo   页数
   * @param pageSize 每页数量
   * @param lon      经度
   * @param lat      纬度
   * @param city     地点，城市名称
   * @param back     成功返回json数据
   */
  public void requestPoiSearch(String keyword, int pageNo, int pageSize, double lon, double lat, String city, POICallBack back) {
    // The search result arrives asynchronously in this lambda; with a null callback the results
    // are ignored.
    LocationManager.getInstance().poiSearch(context, keyword, pageNo, pageSize, lon, lat, city, (results, rCode) -> {
          if (back != null) {
            try {
              JSONArray jsArray = new JSONArray();
              // Each POI becomes one JSON object; getLatLng is read as latitude at index 0 and
              // longitude at index 1, and the address joins province, city, area and snippet with
              // no separator.
              for (PoiInfo location : results) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("poiId", location.getPoiId());
                jsonObject.put("longitude", location.getLatLng()[1]);
                jsonObject.put("latitude", location.getLatLng()[0]);
                jsonObject.put("address", location.getProvinceName() + location.getCityName() + location.getAdName() + location.getSnippet());
                jsonObject.put("province", location.getProvinceName());
                jsonObject.put("city", location.getCityName());
                jsonObject.put("citycode", location.getCityCode());
                jsonObject.put("title", location.getTitle());
                jsArray.put(jsonObject);
              }
              // The callback gets the string only after every POI is converted; any exception
              // while building is logged and the callback is never called.
              back.onResult(jsArray.toString());
            } catch (Exception e) {
              MLog.e(e);
            }
          }
        }
        , null);
  }



  public interface POICallBack {
    void onResult(String data);
  }

  /**
   * 开始更新定位
   */
  @SuppressLint("MissingPermission")
  public void requestStartUpdatingLocation(long interval) {
    if (updatingLocationListener == null) {
      updatingLocationListener = aMapLocation -> {

        try {
          JSONObject jsonObject = new JSONObject();
          // Code 0 posts the full position fields; every other code posts only errorInfo.
          if (aMapLocation.getErrorCode() == 0) {
            jsonObject.put("longitude", aMapLocation.getLongitude());
            jsonObject.put("latitude", aMapLocation.getLatitude());
            jsonObject.put("address", aMapLocation.getAddress());
            jsonObject.put("province", aMapLocation.getProvince());
            jsonObject.put("city", aMapLocation.getCity());
            jsonObject.put("citycode", aMapLocation.getCityCode());
            jsonObject.put("district", aMapLocation.getDistrict());
            jsonObject.put("street", aMapLocation.getStreet());

            EventBus.getDefault().post(new UpdatingMapLocationEvent(jsonObject.toString()));
          } else if (aMapLocation.getErrorCode() == 4) {
            jsonObject.put("errorInfo", aMapLocation.getErrorInfo());
            EventBus.getDefault().post(new UpdatingMapLocationEvent(jsonObject.toString()));
          } else {
            //定位失败
            MLog.d("AMapLocation onError errorCode:" + aMapLocation.getErrorCode());
            jsonObject.put("errorInfo", aMapLocation.getErrorInfo());
            EventBus.getDefault().post(new UpdatingMapLocationEvent(jsonObject.toString()));
          }
        } catch (JSONException e) {
          MLog.e(e);
        }
      };
    }
    // Each call sends a new update request with the given interval, reusing the one listener.
    LocationManager.getInstance().requestLocationUpdates(new LocationRequest.Companion.Builder().setInterval(interval).build(), updatingLocationListener);

  }

  /**
   * 停止更新定位
   */
  public void stopUpdatingLocation() {
    // Does nothing if updates were never started.
    if (updatingLocationListener != null) {
      LocationManager.getInstance().removeUpdates(updatingLocationListener);
    }

  }
}
