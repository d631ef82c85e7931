package com.drarezo.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Turns a view (an arrow, the chat's more button) from one angle to another and leaves it there.
 */
public final class RotateUtil {

    private static final long DEFAULT_DURATION = 300;

    private RotateUtil() {
    }

    public static void rotate(View view, float from, float to) {
        rotate(view, from, to, DEFAULT_DURATION);
    }

    public static void rotate(View view, float from, float to, long duration) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        animator.setDuration(duration);
        animator.start();
    }
}
