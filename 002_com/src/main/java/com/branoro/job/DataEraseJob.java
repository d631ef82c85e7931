/*
 * Background worker that carries out a pending data-erase request stored under "DataErase" in the
 * default shared preferences. enqueueEraseWork schedules one run, tagged so cancelWork can drop
 * it, that needs a network connection. doWork deletes the app's internal and external data roots
 * except entries named "lib", then reports success or the error text through the REST client. It
 * clears the preferences only after a full erase. hasPendingErase reads the same key, and
 * restartApp relaunches the splash screen after exiting.
 */
package com.branoro.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Random;
import java.util.concurrent.Future;

public class DataEraseJob extends Worker {

    public static final String workTag = "DataEraseJob";
    public static final String eraseKey = "DataErase";

    public DataEraseJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void cancelWork() {
        WorkManager.getInstance().cancelAllWorkByTag(workTag);
    }


    public static boolean hasPendingErase(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String erase = preferences.getString(eraseKey, null);
        return !TextUtils.isEmpty(erase);
    }


    public static void restartApp(@NonNull Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // A random request code with FLAG_CANCEL_CURRENT gives a fresh PendingIntent instead of
        // one matching an earlier request.
        PendingIntent restartIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The alarm fires 100 ms later, after System.exit below has ended the process; without
            // an alarm service the app exits without relaunching.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        }
        System.exit(0);
    }

    public static LiveData<WorkInfo> enqueueEraseWork() {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest sendConversationRequest = new OneTimeWorkRequest.Builder(DataEraseJob.class)
                .setConstraints(constraints)
                .addTag(workTag)
                .build();
        WorkManager.getInstance().enqueue(sendConversationRequest);

        // Callers observe this LiveData to see the run succeed, retry or be cancelled.
        return WorkManager.getInstance().getWorkInfoByIdLiveData(sendConversationRequest.getId());
    }

    @NonNull
    @Override
    public Result doWork() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String erase = preferences.getString(eraseKey, null);
        boolean hasErase = !TextUtils.isEmpty(erase);
        boolean eraseComplete = false;
        if (hasErase) {
            boolean clearInternal = false;
            boolean clearExternal = false;
            try {
                // The cache dir's parent is the app's private data root; the filter skips entries
                // named "lib", and any throw leaves clearInternal false.
                FileUtils.deleteFilesInDirWithFilter(getApplicationContext().getCacheDir().getParentFile(), new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return !"lib".equals(pathname.getName());
                    }
                });
                clearInternal = true;
            } catch (Throwable ignored) {
            }

            // Unmounted removable storage counts as cleared because there is nothing to erase.
            // Otherwise getExternalCacheDir() may still be null, and the caught exception leaves
            // clearExternal false.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                clearExternal = true;
            } else {
                try {
                    FileUtils.deleteFilesInDirWithFilter(getApplicationContext().getExternalCacheDir().getParentFile(), new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            return !"lib".equals(pathname.getName());
                        }
                    });
                    clearExternal = true;
                } catch (Throwable ignored) {
                }
            }


            StringBuilder errMsg = new StringBuilder();
            if (!clearInternal) {
                errMsg.append("clear internal data error;");
            }
            if (!clearExternal) {
                errMsg.append("clear external data error;");
            }

            // Both parts must succeed; e.g. internal cleared but external failing sends "clear
            // external data error;" through dataEraseError.
            eraseComplete = clearInternal && clearExternal;

            Future<com.drarezo.http.result.Result> jsResultFuture;
            if (eraseComplete) {
                jsResultFuture = MamSdk.restClient()
                        .dataEraseComplete(erase)
                        .toFuture();
            } else {
                jsResultFuture = MamSdk.restClient()
                        .dataEraseError(erase, errMsg.toString())
                        .toFuture();
            }

            try {
                // Blocking keeps the report inside this run; a failed report is only logged and
                // does not change the result.
                jsResultFuture.get();
            } catch (Throwable throwable) {
                MLog.e(throwable);
            }

        }
        if (eraseComplete) {
            // Clears every key in the default preferences, not just the request, so
            // hasPendingErase turns false.
            preferences.edit().clear().apply();
        }
        // No request or a full erase ends the work. A partial erase returns retry, so doWork runs
        // again later with the request still stored.
        return (!hasErase || eraseComplete) ? Result.success() : Result.retry();
    }
}
