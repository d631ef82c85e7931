package com.branoro.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.branoro.commonui.type.ProcessType;
import com.drarezo.base.BaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's thread pools and process, and a few system actions.
 */
public final class AppUtil {

    private static final ExecutorService APP_POOL = Executors.newCachedThreadPool();
    private static final ExecutorService CHAT_POOL = Executors.newSingleThreadExecutor();
    private static final Scheduler APP_SCHEDULER = Schedulers.from(APP_POOL);
    private static final Scheduler CHAT_SCHEDULER = Schedulers.from(CHAT_POOL);

    private AppUtil() {
    }

    /** The scheduler for the app's background work. */
    public static Scheduler appPool() {
        return APP_SCHEDULER;
    }

    /** The scheduler for chat work, one task after another. */
    public static Scheduler chatPool() {
        return CHAT_SCHEDULER;
    }

    public static ExecutorService getAppThreadPool() {
        return APP_POOL;
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        return getProcessName(BaseApplication.getInstance());
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static ProcessType getProcess(Context context) {
        return ProcessType.of(context.getPackageName(), getProcessName(context));
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system's settings page of this app. */
    public static void startInstalledAppDetailsActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the dialler with the number. */
    public static void doCallAction(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
