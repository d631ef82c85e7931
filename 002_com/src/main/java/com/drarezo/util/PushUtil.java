package com.drarezo.util;

import android.content.Context;

/**
 * Join points of push: PushAspect advises each of these and hands them on to UnifiedPush.
 */
public final class PushUtil {
    private PushUtil() {
    }

    public static void init(Context context) {
    }

    public static void register(Context context) {
    }

    public static void unregister(Context context) {
    }

    public static void destroy(Context context) {
    }

    /** Null until PushAspect answers with the push service's token. */
    public static String getPushToken(Context context) {
        return null;
    }
}
