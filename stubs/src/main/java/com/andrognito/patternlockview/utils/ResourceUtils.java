// Stand-in for com.andrognito.patternlockview.utils.ResourceUtils (no reachable registry).
package com.andrognito.patternlockview.utils;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** A dimension resource in pixels. */
    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
