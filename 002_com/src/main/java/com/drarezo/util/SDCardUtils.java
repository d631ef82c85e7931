package com.drarezo.util;

import android.content.Context;
import android.os.Environment;

/**
 * Shared (external) storage.
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    /** Whether shared storage is mounted and the app has a folder on it. */
    public static boolean isSDCardEnable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}
