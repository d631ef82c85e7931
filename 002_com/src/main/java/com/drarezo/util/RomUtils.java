package com.drarezo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The overlay ("draw over other apps") permission: whether the app holds it, and the system screen
 * that grants it. The screen's result comes back under ALERT_WINDOW_REQUEST_CODE.
 */
public final class RomUtils {

    public static final int ALERT_WINDOW_REQUEST_CODE = 0x5A1;

    private RomUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void applyPermission(FragmentActivity activity) {
        applyPermission(activity, null);
    }

    /**
     * Opens the system's overlay permission screen for this app. The result goes to the fragment
     * of the activity tagged fragmentTag when there is one, else to the activity.
     */
    public static void applyPermission(FragmentActivity activity, @Nullable String fragmentTag) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        Fragment fragment = fragmentTag == null ? null : activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, ALERT_WINDOW_REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, ALERT_WINDOW_REQUEST_CODE);
        }
    }
}
