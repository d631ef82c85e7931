package com.drarezo.contacts.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.util.McPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Turning the incoming-call reminder on asks for the permissions it needs; it is on only with all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomingCallFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        McPreferences.init(app);
    }

    private FragmentActivity enable() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IncomingCallFragment.enableCallReminder(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withPhonePermissionsItAsksForTheOverlayAndIsOnOnceGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        FragmentActivity activity = enable();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        assertFalse(IncomingCallFragment.isEnableCallReminder(app));

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(IncomingCallFragment.isEnableCallReminder(app));
        IncomingCallFragment.disableCallReminder();
        assertFalse(IncomingCallFragment.isEnableCallReminder(app));
    }

    @Test
    public void missingPhonePermissionsAreAskedForAndLeaveItOff() {
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity activity = enable();

        // Only the system's permission request is shown, not the overlay screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(IncomingCallFragment.isEnableCallReminder(app));
    }
}
