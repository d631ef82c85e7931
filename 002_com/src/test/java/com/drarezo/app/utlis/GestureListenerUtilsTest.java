package com.drarezo.app.utlis;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureListenerUtilsTest {
    private final List<Boolean> flings = new ArrayList<>();
    private final GestureListenerUtils utils = new GestureListenerUtils(flings::add);

    private void fling(float x1, float y1, float x2, float y2) {
        utils.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0), 0f, 0f);
    }

    @Test
    public void upwardFlingHidesAndDownwardShows() {
        fling(100, 300, 130, 220);
        fling(100, 200, 110, 400);
        assertEquals(List.of(false, true), flings);
    }

    @Test
    public void mostlySidewaysFlingIsIgnored() {
        fling(100, 300, 300, 250);
        assertEquals(0, flings.size());
    }
}
