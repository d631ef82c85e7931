package com.drarezo.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.os.Build;

/**
 * Status bar measures for screens that place views relative to the window's top.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** The status bar's height in pixels, as the system dimension gives it (0 if it has none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A view as tall as the status bar, in the given colour, for a screen drawn beneath the bar. */
    public static View createStatusBarView(Activity activity, int color) {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        view.setBackgroundColor(color);
        return view;
    }

    /** Colours the activity's status bar (from Lollipop, where the window draws it). */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** The same colouring for screens that also run below Lollipop, where the bar keeps its colour. */
    public static void setStatusBarColorCompat(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Colours the bar and, from Android 6, gives it dark icons when the colour is light. */
    public static void setAndroidNativeLightStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android.view.View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            boolean light = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
            decor.setSystemUiVisibility(light ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The app's status bar: the theme's colorPrimaryDark, with icons that stand out on it. */
    public static void applyStatusBar(Activity activity) {
        android.content.res.TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        int color = a.getColor(0, android.graphics.Color.BLACK);
        a.recycle();
        setAndroidNativeLightStatusBar(activity, color);
    }

    /**
     * Colours the status bar of a screen whose drawer draws under it: the drawer paints the bar
     * once its layout is set (null before).
     */
    public static void apply(Activity activity, androidx.drawerlayout.widget.DrawerLayout drawerLayout, int color) {
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(color);
        }
        setAndroidNativeLightStatusBar(activity, color);
    }

    /** Colours the status bar as {@link #setStatusBarColor} does. */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Dark status bar icons, for a light page (from Marshmallow). */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Light status bar icons, for a dark page. */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A see-through status bar, for a page whose content shows beneath it (from Lollipop). */
    public static void setStatusBarTransparent(Activity activity) {
        setStatusBarColor(activity, android.graphics.Color.TRANSPARENT);
    }

    /** Lays the page out beneath the status bar, which stays shown. */
    public static void setFullScreenLayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
