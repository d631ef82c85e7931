// Stand-in for the AMap search SDK's geocoder (com.amap.api.services.geocoder), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Which address to find: the point, the search radius (m) and the coordinate type. */
public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getLatLonType() {
        return latLonType;
    }

    public void setLatLonType(String latLonType) {
        this.latLonType = latLonType;
    }
}
