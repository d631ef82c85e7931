package com.drarezo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view shows a given point with its marker, follows the device's location when given none,
 * and marks a chosen point with its address.
 */
@RunWith(RobolectricTestRunner.class)
public class McMapViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void givenPointIsMarked() {
        McMapView map = new McMapView(app);
        Bundle extras = new Bundle();
        extras.putDouble(McMapView.EXTRA_LAT, 31.2);
        extras.putDouble(McMapView.EXTRA_LNG, 121.5);
        map.onCreate(extras, null);

        ILocation<?> marked = map.getShowInWindowMarkerLocation();
        assertEquals(31.2, marked.getLatitude(), 1e-9);
        assertEquals(121.5, marked.getLongitude(), 1e-9);
    }

    @Test
    public void followsTheDeviceLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        McMapView map = new McMapView(app);
        List<Location> seen = new ArrayList<>();
        boolean[] loaded = {false};
        map.setOnLocationChangeListener(location -> {
            seen.add(location);
            return kotlin.Unit.INSTANCE;
        });
        map.setOnMapLoadedListener(() -> {
            loaded[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        map.onCreate(null, null);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(114.1);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loaded[0]);
        assertEquals(1, seen.size());
        assertEquals(22.5, map.getLastKnownLocation().getLatitude(), 1e-9);
    }

    @Test
    public void chosenPointGetsItsAddress() {
        McMapView map = new McMapView(app);
        map.onCreate(null, null);
        List<ILocation<?>> chosen = new ArrayList<>();
        map.addMarker("here", 39.9, 116.4, location -> {
            chosen.add(location);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chosen.size());
        assertNotNull(chosen.get(0).getAddress());
        ILocation<?> marked = map.getShowInWindowMarkerLocation();
        assertEquals(39.9, marked.getLatitude(), 1e-9);
        assertEquals(chosen.get(0).getAddress(), marked.getAddress());
    }
}
