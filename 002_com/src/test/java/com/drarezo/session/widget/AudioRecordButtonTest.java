package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordButtonTest {
    private final List<String> calls = new ArrayList<>();
    private boolean accept = true;
    private AudioRecordButton button;

    @Before
    public void setUp() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        button = new AudioRecordButton(RuntimeEnvironment.getApplication());
        parent.addView(button);
        button.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        button.layout(0, 0, 300, 100);
        button.setOnAudioRecordListener(new AudioRecordButton.OnAudioRecordListener() {
            @Override public boolean startRecord() { calls.add("start"); return accept; }
            @Override public void onMove(boolean outside) { calls.add("move:" + outside); }
            @Override public void finishRecord() { calls.add("finish"); }
            @Override public void cancelRecord() { calls.add("cancel"); }
        });
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void holdAndReleaseInsideFinishesTheRecording() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        button.performLongClick();
        assertTrue(button.isSelected());
        assertEquals("Release to send", button.getText().toString());
        touch(MotionEvent.ACTION_UP, 60, 40);
        assertEquals(List.of("start", "finish"), calls);
        assertEquals("Hold to talk", button.getText().toString());
    }

    @Test
    public void holdAndReleaseInsideAButtonBelowTheParentsTopFinishesTheRecording() {
        button.layout(20, 400, 320, 500);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        button.performLongClick();
        touch(MotionEvent.ACTION_UP, 60, 40);
        assertEquals(List.of("start", "finish"), calls);
    }

    @Test
    public void slidingFarAboveCancels() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        button.performLongClick();
        touch(MotionEvent.ACTION_MOVE, 50, -250);
        touch(MotionEvent.ACTION_UP, 50, -250);
        assertEquals(List.of("start", "move:true", "cancel"), calls);
    }

    @Test
    public void refusedStartReportsNothingOnRelease() {
        accept = false;
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        button.performLongClick();
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertEquals(List.of("start"), calls);
    }
}
