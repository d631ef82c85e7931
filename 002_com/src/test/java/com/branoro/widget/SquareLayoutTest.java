package com.branoro.widget;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareLayoutTest {

    @Test
    public void heightFollowsWidth() {
        SquareLayout layout = new SquareLayout(RuntimeEnvironment.getApplication());
        layout.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(120, layout.getMeasuredWidth());
        assertEquals(120, layout.getMeasuredHeight());
    }
}
