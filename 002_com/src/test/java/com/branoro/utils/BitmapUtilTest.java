package com.branoro.utils;

import static org.junit.Assert.assertEquals;

import com.branoro.model.ImageSizeInfo;

import org.junit.Test;

public class BitmapUtilTest {

    private static void assertSize(int width, int height, ImageSizeInfo info) {
        assertEquals(width, info.getWidth());
        assertEquals(height, info.getHeight());
    }

    @Test
    public void pictureSizeKeepsItsRatioWithinMinAndMax() {
        assertSize(136, 68, BitmapUtil.calculateImageSize(null, 800, 400, 40, 136));   // wide: longer side to max
        assertSize(40, 136, BitmapUtil.calculateImageSize(null, 300, 1200, 40, 136));  // tall: shorter side kept at min
        assertSize(100, 80, BitmapUtil.calculateImageSize(null, 100, 80, 40, 136));    // fits: unchanged
        assertSize(40, 40, BitmapUtil.calculateImageSize(null, 10, 10, 40, 136));      // tiny: raised to min
        assertSize(136, 136, BitmapUtil.calculateImageSize(null, 0, 300, 40, 136));    // unknown size: square of max
    }
}
