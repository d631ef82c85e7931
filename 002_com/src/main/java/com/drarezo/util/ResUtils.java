package com.drarezo.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Theme attributes and resources looked up by name.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static int getAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getAttrDrawable(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static int getAttrResId(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The integer resource with this name, or the default when there is none. */
    public static int getIntegerByName(Context context, String name, int defaultValue) {
        int id = context.getResources().getIdentifier(name, "integer", context.getPackageName());
        return id == 0 ? defaultValue : context.getResources().getInteger(id);
    }
}
