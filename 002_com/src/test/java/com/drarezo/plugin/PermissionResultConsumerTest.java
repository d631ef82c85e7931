package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.branoro.fragment.PermissionSettingDialog;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A refused permission that may not be asked again leads to the settings dialog, with the message of that permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionResultConsumerTest {

    private static PermissionSettingDialog dialogOf(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return (PermissionSettingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PermissionSettingDialog.class.getSimpleName());
    }

    @Test
    public void refusedCameraOpensTheSettingsDialog() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(TestActivity.class);
        new PermissionResultConsumer(activity, new String[]{Manifest.permission.CAMERA}).accept(false);
        assertEquals(R.string.mc_request_camera_permission, dialogOf(activity).getTipRes());
    }

    @Test
    public void grantedPermissionsShowNothing() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(TestActivity.class);
        new PermissionResultConsumer(activity, new String[]{Manifest.permission.CAMERA}).accept(true);
        assertNull(dialogOf(activity));
    }

    @Test
    public void theSettingsDialogKeepsItsMessageWhenTheScreenTurns() throws Exception {
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        new PermissionResultConsumer(screen.get(), new String[]{Manifest.permission.CAMERA}).accept(false);
        dialogOf(screen.get());
        screen.recreate();
        assertEquals(R.string.mc_request_camera_permission, dialogOf(screen.get()).getTipRes());
    }

    public static class TestActivity extends FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }
}
