package com.netease.meetinglib.utils;

import android.util.Log;

/**
 * The meeting kit's log, tagged "Meeting:" + tag.
 */
public final class LogUtils {
    private static final String PREFIX = "Meeting:";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(PREFIX + tag, msg, throwable);
    }
}
