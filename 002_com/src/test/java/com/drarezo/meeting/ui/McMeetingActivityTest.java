package com.drarezo.meeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Minimizing a meeting puts it in the float window, which needs the overlay permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McMeetingActivityTest {

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private McMeetingActivity minimize(String meetingId) {
        McMeetingActivity.Companion.minimizedMeeting(app, meetingId);
        ShadowLooper.idleMainLooper();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(McMeetingActivity.class.getName(), launch.getComponent().getClassName());
        McMeetingActivity screen = Robolectric.buildActivity(McMeetingActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void minimizingShowsTheFloatWindowForTheMeetingAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        McMeetingActivity screen = minimize("123");
        assertTrue(screen.isFinishing());
        Intent shown = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra(FloatService.EXTRA_MEETING_ID)) {
                shown = started;
            }
        }
        assertEquals("123", shown.getStringExtra(FloatService.EXTRA_MEETING_ID));
        assertTrue(shown.getBooleanExtra(FloatService.EXTRA_SDK_RETURN, false));
    }

    @Test
    public void withoutTheOverlayPermissionItAsksForItFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        McMeetingActivity screen = minimize("123");
        assertFalse(screen.isFinishing());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
    }
}
