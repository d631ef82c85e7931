package com.drarezo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents of the system.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Installs an APK file, handed over through the app's file provider on Android 7 and later. */
    public static Intent getInstallAppIntent(Context context, File file, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
