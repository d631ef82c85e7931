// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves; the map renderer
// itself is not rebuilt: the view draws no tiles, but keeps the camera, markers and my-location state.
package com.amap.api.maps.model;

/** A marker on the map; at most one marker's info window is shown at a time. */
public class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final InfoWindows windows;

    /** Which marker of a map has its info window open. */
    public static class InfoWindows {
        Marker shown;

        public void closeAll() {
            shown = null;
        }
    }

    public Marker(MarkerOptions options, InfoWindows windows) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.windows = windows;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        windows.shown = this;
    }

    public boolean isInfoWindowShown() {
        return windows.shown == this;
    }
}
