package com.drarezo.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Turns a view (an expand arrow) from one angle to another.
 */
public final class RotateUtil {
    private RotateUtil() {
    }

    public static void rotate(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration).start();
    }
}
