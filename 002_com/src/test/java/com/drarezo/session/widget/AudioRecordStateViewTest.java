package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordStateViewTest {

    @Test
    public void showAddsOneStateViewToTheActivityAndShowsTheState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordStateView.show(activity, AudioRecordStateView.State.WITHDRAW);
        AudioRecordStateView view = AudioRecordStateView.findView(activity);
        assertSame(view, AudioRecordStateView.findView(activity));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Release to cancel", ((TextView) view.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void invalidStateShowsTheMessageThenHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordStateView.show(activity, AudioRecordStateView.State.INVALID, "Too short");
        AudioRecordStateView view = AudioRecordStateView.findView(activity);
        assertEquals("Too short", ((TextView) view.findViewById(R.id.description)).getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view.getVisibility());
    }
}
