package com.branoro.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    @Test
    public void showsTheReminderItWasGiven() {
        Context context = RuntimeEnvironment.getApplication();
        Data input = new Data.Builder()
                .putString(NotificationJob.KEY_CONTENT, "Budget review at 3")
                .putString(NotificationJob.KEY_URI, "waychat://todo/42")
                .build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);

        ListenableWorker.Result result = new NotificationJob(context, params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Budget review at 3", shadowOf(shown).getContentText().toString());
        assertEquals(context.getPackageName() + NotificationJob.REMINDER_SUFFIX, shown.getChannelId());
        assertEquals("Reminders", manager.getNotificationChannel(shown.getChannelId()).getName().toString());
    }
}
