// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves; the map renderer
// itself is not rebuilt: the view draws no tiles, but keeps the camera, markers and my-location state.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** The map's view: it makes the map on onCreate and tells the map-loaded listener once it is laid out. */
public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        super(context);
        map = new AMap(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map.mapLoadedListener != null) {
                map.mapLoadedListener.onMapLoaded();
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map.getCenter() != null) {
            outState.putDouble("map_lat", map.getCenter().latitude);
            outState.putDouble("map_lng", map.getCenter().longitude);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
