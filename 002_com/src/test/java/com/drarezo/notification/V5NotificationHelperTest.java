package com.drarezo.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Coming to the foreground clears the notifications shown, except those of the channels kept. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class V5NotificationHelperTest {

    @Test
    public void cancelsAllButTheKeptChannels() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String msg = V5NotificationHelper.getMsgChannelId(context);
        for (String channel : new String[]{msg, "zoom_notification_channel_id"}) {
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(1, new Notification.Builder(context, msg).setSmallIcon(android.R.drawable.ic_dialog_info).build());
        manager.notify("chat", 2, new Notification.Builder(context, msg).setSmallIcon(android.R.drawable.ic_dialog_info).build());
        manager.notify(3, new Notification.Builder(context, "zoom_notification_channel_id").setSmallIcon(android.R.drawable.ic_dialog_info).build());

        V5NotificationHelper.getInstance(context).cancelAllExclude("zoom_notification_channel_id", "zoom_service_notification_channel_id");

        assertEquals(1, shadowOf(manager).size());
        assertEquals(3, manager.getActiveNotifications()[0].getId());
    }
}
