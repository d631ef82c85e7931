package com.netease.yunxin.catcher.crash;

import android.util.Log;

/**
 * The crash catcher's log: lines go to the system log under the caller's tag.
 */
public final class CatcherLog {
    private CatcherLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
