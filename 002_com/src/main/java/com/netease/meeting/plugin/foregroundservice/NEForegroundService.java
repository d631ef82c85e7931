package com.netease.meeting.plugin.foregroundservice;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while a meeting goes on, with the notification that the
 * configuration describes.
 */
public class NEForegroundService extends Service {
    public static final int NOTIFICATION_ID = 0x4d45;

    private static ForegroundServiceConfig foregroundServiceConfig;

    public static ForegroundServiceConfig getForegroundServiceConfig() {
        return foregroundServiceConfig;
    }

    public static void setForegroundServiceConfig(ForegroundServiceConfig config) {
        foregroundServiceConfig = config;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NENotificationManager manager = NENotificationManager.getInstance();
        manager.createForegroundNotificationChannel(this);
        Notification notification = manager.buildForegroundNotification(this);
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        NENotificationManager.getInstance().cancelNotification(this, NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
