package com.drarezo.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** A page asks for its location in GPS (WGS-84) or BD-09 coordinates: the map's GCJ-02 ones are converted. */
public class GPSUtilsTest {

    @Test
    public void convertsInsideChinaAndLeavesOtherPlacesAsTheyAre() {
        // Tiananmen: GPS 39.90734, 116.39139 is 39.90874, 116.39763 on the map (GCJ-02)
        assertArrayEquals(new double[]{39.90734, 116.39139}, GPSUtils.gcj02_To_Gps84(39.90874, 116.39763), 0.00002);
        assertArrayEquals(new double[]{39.91508, 116.40400}, GPSUtils.gcj02_To_Bd09(39.90874, 116.39763), 0.00002);
        // Paris lies outside the shifted area
        assertArrayEquals(new double[]{48.8566, 2.3522}, GPSUtils.gcj02_To_Gps84(48.8566, 2.3522), 1e-9);
    }
}
