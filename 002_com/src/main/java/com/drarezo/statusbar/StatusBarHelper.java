package com.drarezo.statusbar;

import android.app.Activity;
import android.content.Context;

/**
 * Status bar measures for screens that place views relative to the window's top, and its colour.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** The status bar's height in pixels, as the system dimension gives it (0 if it has none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the screen's status bar (a transparent one lets the screen's own top show through). */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
