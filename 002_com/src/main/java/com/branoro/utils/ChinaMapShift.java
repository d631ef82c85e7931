package com.branoro.utils;

import com.drarezo.util.GPSUtils;

/**
 * Shifts a point between the map datums: bd_encrypt takes a GCJ-02 point (the maps' datum in
 * China) to BD-09, the datum Baidu's map pages read.
 */
public final class ChinaMapShift {

    private ChinaMapShift() {
    }

    public static Location bd_encrypt(Location gcj) {
        double[] bd = GPSUtils.gcj02_To_Bd09(gcj.lat, gcj.lng);
        return new Location(bd[0], bd[1]);
    }

    public static class Location {
        public final double lat;
        public final double lng;

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
