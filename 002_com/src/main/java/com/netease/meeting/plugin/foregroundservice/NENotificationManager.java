/*
 * Builds and cancels the notification for a foreground service, taking every setting from the
 * ForegroundServiceConfig held by NEForegroundService. One eagerly created instance is shared
 * through getInstance. The system NotificationManager is fetched on first use and then cached. On
 * Android 8.0 and later, createForegroundNotificationChannel registers the channel whose id
 * buildForegroundNotification uses. Both return early when no config is set.
 */
package com.netease.meeting.plugin.foregroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏类
 */
public class NENotificationManager {
    public static NENotificationManager notificationManager = new NENotificationManager();
    public NotificationManager manager;

    public static NENotificationManager getInstance() {
        return notificationManager;
    }

    /**
     * 创建前台服务类型的通知栏
     *
     * @param context 上下文
     * @return 通知
     */
    public Notification buildForegroundNotification(Context context) {
        ForegroundServiceConfig config = NEForegroundService.getForegroundServiceConfig();
        if (config == null) {
            return null;
        }
        Intent nfIntent = new Intent();
        // With no activity configured, the app's launcher activity is looked up and written back
        // into the config, so later calls reuse it once it is found.
        if (TextUtils.isEmpty(config.launchActivityName)) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            config.launchActivityName = launchIntent != null ? launchIntent.getComponent().getClassName() : null;
        }
        // Tapping the notification opens that activity through the PendingIntent.
        nfIntent.setComponent(new ComponentName(context, config.launchActivityName));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, config.channelId)
                .setContentTitle(config.contentTitle)
                .setContentText(config.contentText)
                .setSmallIcon(config.smallIcon == 0 ? context.getApplicationInfo().icon : config.smallIcon)
                .setContentIntent(pendingIntent)
                .setTicker(config.ticker);
        return builder.build();
    }

    /**
     * 取消通知
     *
     * @param context   上下文
     * @param notifyMid id
     */
    public void cancelNotification(Context context, int notifyMid) {
        // notifyMid must match the id the notification was posted with.
        getManager(context).cancel(notifyMid);
    }

    /**
     * 创建指定通知渠道
     * @param context
     */
    public void createForegroundNotificationChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ForegroundServiceConfig config = NEForegroundService.getForegroundServiceConfig();
            if (config == null) {
                return;
            }
            String channelName = config.channelName;
            String description = config.channelDesc;
            // The channel uses default importance, and its id, name and description all come from
            // the config.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(config.channelId, channelName, importance);
            notificationChannel.setDescription(description);
            getManager(context).createNotificationChannel(notificationChannel);
        }
    }

    public NotificationManager getManager(Context context) {
        // The manager is fetched once, through the application context, and reused for every later
        // call whatever context is passed.
        if (manager == null) {
            manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
