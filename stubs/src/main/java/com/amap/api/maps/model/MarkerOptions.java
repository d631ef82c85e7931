// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves; the map renderer
// itself is not rebuilt: the view draws no tiles, but keeps the camera, markers and my-location state.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
