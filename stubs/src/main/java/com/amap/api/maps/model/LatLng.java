// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves; the map renderer
// itself is not rebuilt: the view draws no tiles, but keeps the camera, markers and my-location state.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
