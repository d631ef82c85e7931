package com.drarezo.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    private ServiceController<LocationProcessService> service;
    private android.location.LocationManager system;
    private final List<ILocation<?>> got = new ArrayList<>();

    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        system = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        service = Robolectric.buildService(LocationProcessService.class).create();
        IBinder binder = service.get().onBind(new Intent());
        LocationManager.getInstance().onServiceConnected(null, binder);
    }

    @After
    public void unbind() {
        service.destroy();
        LocationManager.getInstance().onServiceDisconnected(null);
    }

    private void deviceAt(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location l = new Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(system).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleUpdateGetsOneFixThenStops() {
        LocationManager.getInstance().requestSingleUpdate(new LocationRequest(LocationRequest.High_Accuracy, false, 1000L), got::add);
        deviceAt(31.2, 121.5);
        deviceAt(39.9, 116.4);
        assertEquals(1, got.size());
        assertEquals(31.2, got.get(0).getLatitude(), 1e-9);
        assertEquals(121.5, got.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void repeatingUpdatesGoOnUntilRemoved() {
        app.map.LocationChangeListener listener = got::add;
        LocationManager.getInstance().requestLocationUpdates(new LocationRequest(LocationRequest.High_Accuracy, false, 1000L), listener);
        deviceAt(31.2, 121.5);
        deviceAt(39.9, 116.4);
        LocationManager.getInstance().removeUpdates(listener);
        deviceAt(22.5, 114.1);
        assertEquals(2, got.size());
        assertEquals(39.9, got.get(1).getLatitude(), 1e-9);
    }
}
