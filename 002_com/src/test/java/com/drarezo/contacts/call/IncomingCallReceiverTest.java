package com.drarezo.contacts.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.drarezo.notification.V5NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Answering the call takes down the caller's notification that the ringing put up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomingCallReceiverTest {

    @Test
    public void answeringCancelsTheCallersNotification() {
        Application app = RuntimeEnvironment.getApplication();
        V5NotificationHelper helper = V5NotificationHelper.getInstance(app);
        helper.createNotificationChannel("calls", "Calls");
        helper.notify("13800000000".hashCode(), helper.createDefaultNotificationBuilder("calls", 1, "Incoming call 13800000000", "Sales Alice"));
        helper.notify(7, helper.createDefaultNotificationBuilder("calls", 7, "Other", "other"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());

        Intent offHook = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000000");
        new IncomingCallReceiver().onReceive(app, offHook);

        assertEquals(1, shadowOf(manager).size());
        assertNull(shadowOf(manager).getNotification("13800000000".hashCode()));
    }
}
