// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), which no registry serves.
// It hands on to the device's own android.location.LocationManager (and Geocoder for the address).
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation last;
    private boolean started;
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!option.isMockEnable() && location.isFromMockProvider()) {
                deliver(new AMapLocation(15, "mock location"));
                return;
            }
            AMapLocation result = new AMapLocation(location);
            if (option.isNeedAddress() && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        result.setAddress(found.get(0));
                    }
                } catch (Exception ignored) {
                    // the address stays empty
                }
            }
            last = result;
            deliver(result);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }

    private String provider() {
        switch (option.getLocationMode()) {
            case Battery_Saving: return LocationManager.NETWORK_PROVIDER;
            case Device_Sensors: return LocationManager.GPS_PROVIDER;
            default:
                return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (started) return;
        try {
            manager.requestLocationUpdates(provider(), option.getInterval(), 0f, systemListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            deliver(new AMapLocation(12, "no location permission"));
        } catch (IllegalArgumentException e) {
            deliver(new AMapLocation(13, "no location provider"));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(systemListener);
        started = false;
    }

    @SuppressLint("MissingPermission")
    public AMapLocation getLastKnownLocation() {
        if (last != null) return last;
        try {
            Location l = manager.getLastKnownLocation(provider());
            return l != null ? new AMapLocation(l) : new AMapLocation(12, "no last known location");
        } catch (SecurityException | IllegalArgumentException e) {
            return new AMapLocation(12, "no last known location");
        }
    }

    public void enableBackgroundLocation(int id, Notification notification) {
        if (context instanceof Service) ((Service) context).startForeground(id, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (context instanceof Service) ((Service) context).stopForeground(removeNotification);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
