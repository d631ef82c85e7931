/*
 * Helpers that act on views and activity windows. One pair enlarges a view's touch area through a
 * TouchDelegate on its parent. The dp variant converts margins with SizeUtils and passes them to
 * the pixel variant in top, bottom, left, right order. setFullScreen switches an activity between
 * fullscreen and normal, choosing system UI flags or window flags by SDK level.
 */
package com.drarezo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;

/**
 * View 相关
 */
public class ViewUtils {

    /**
     * Takes margins in dp ordered left, top, right, bottom, and they are reordered when passed on
     * below.
     */
    public static void expandTouchDelegate(View view, int leftDp, int topDp, int rightDp,
                                              int bottomDp) {
        Context context = view.getContext();
        int leftPixels = SizeUtils.dp2px(context, leftDp);
        int topPixels = SizeUtils.dp2px(context, topDp);
        int rightPixels = SizeUtils.dp2px(context, rightDp);
        int bottomPixels = SizeUtils.dp2px(context, bottomDp);
        expandViewTouchDelegate(view, topPixels, bottomPixels, leftPixels, rightPixels);
    }

    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                         final int left, final int right) {
        ((View) view.getParent()).post(() -> {
            Rect bounds = new Rect();
            view.setEnabled(true);
            // The hit rect is in the parent's coordinates, which TouchDelegate expects: rect
            // (10,10,50,50) grown by 8 on every side becomes (2,2,58,58).
            view.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;
            TouchDelegate touchDelegate = new TouchDelegate(bounds,
                    view);
            if (View.class.isInstance(view.getParent())) {
                ((View) view.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (fullScreen) {
                // LAYOUT flags let content draw under the bars, and IMMERSIVE_STICKY lets a swipe
                // briefly reveal the hidden bars.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LOW_PROFILE
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                // Clears only the fullscreen-related bits and keeps any other flags already set.
                int flag= activity.getWindow().getDecorView().getSystemUiVisibility();
                flag &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                flag &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                flag &= ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
                flag &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                flag &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                activity.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        } else {
            if (fullScreen) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // The mask limits the change to FLAG_FULLSCREEN, and the inverted value has that
                // bit at zero, so the flag is cleared.
                activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
