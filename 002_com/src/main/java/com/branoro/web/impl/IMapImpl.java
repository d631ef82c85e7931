/*
 * Exposes MapBean location and POI search to other processes over Binder. One-shot results are
 * unpacked into plain arguments and passed to AIDL callbacks. Continuous updating is only started
 * or stopped here.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import com.drarezo.location.ILocation;
import com.branoro.bean.MapBean;
import com.branoro.commonui.CommonApplication;
import com.branoro.web.IMap;
import com.branoro.web.cb.IMapOnceCallback;
import com.branoro.web.cb.IPoiCallback;

public class IMapImpl extends IMap.Stub {
    @Override
    public void location(final IMapOnceCallback callback) throws RemoteException {
        // A successful fix is passed on as separate longitude, latitude and address fields; a null
        // callback is skipped. A RemoteException, such as from a caller that is gone, is printed
        // and dropped.
        MapBean.getInstance(CommonApplication.getApp()).requestLocation(new MapBean.LocationOnceCallBack() {
            @Override
            public void onResult(ILocation result) {
                try {
                    if (callback != null) {
                        callback.onResult(result.getLongitude(), result.getLatitude(), result.getAddress(), result.getCountry(), result.getProvince(), result.getCity(), result.getCityCode(), result.getDistrict(), result.getStreet());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                try {
                    if (callback != null) {
                        callback.onFail();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void poiSearch(String keyword, int pageSize, int currentPageIndex, double longitude, double latitude, String radius, final IPoiCallback callback) throws RemoteException {
        // All search arguments go to MapBean unchanged, and the result is forwarded as is.
        MapBean.getInstance(CommonApplication.getApp()).requestPoiSearch(keyword, pageSize, currentPageIndex, longitude, latitude, radius, result -> {
            if (callback != null) {
                try {
                    callback.onResult(result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void startUpdatingLocation(long time) throws RemoteException {
        // Only starts updates with the given time value; no location is returned from this call.
        MapBean.getInstance(CommonApplication.getApp()).requestStartUpdatingLocation(time);
    }

    @Override
    public void stopUpdatingLocation() throws RemoteException {
        MapBean.getInstance(CommonApplication.getApp()).stopUpdatingLocation();
    }
}
