// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves; the map renderer
// itself is not rebuilt: the view draws no tiles, but keeps the camera, markers and my-location state.
package com.amap.api.maps.model;

/** How the my-location dot follows the device: its type and how often it updates (ms). */
public class MyLocationStyle {
    private int myLocationType;
    private long interval = 1000;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
