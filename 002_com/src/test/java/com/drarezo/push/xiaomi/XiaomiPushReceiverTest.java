package com.drarezo.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarezo.push.core.UnifiedPushCommand;
import com.drarezo.push.core.UnifiedPushMsg;
import com.drarezo.push.core.UnifiedPushReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Xiaomi's results and notifications are turned into the app's unified push events. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final XiaomiPushReceiver receiver = new XiaomiPushReceiver();

    private Intent last() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void registerResultAndAliasCommand() {
        receiver.onReceive(app, new Intent().putExtra("kind", "register")
                .putExtra("message", new MiPushCommandMessage("register", Arrays.asList("reg-1"), 0, null)));
        UnifiedPushCommand command = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(2021, command.getType());
        assertEquals(200, command.getResultCode());
        assertEquals("reg-1", command.getToken());

        receiver.onReceive(app, new Intent().putExtra("kind", "command")
                .putExtra("message", new MiPushCommandMessage("set-alias", Arrays.asList("carol"), 1, "busy")));
        command = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(2025, command.getType());
        assertEquals(400, command.getResultCode());
        assertEquals("carol", command.getExtraMsg());
    }

    @Test
    public void clickedNotificationIsDispatched() {
        receiver.onReceive(app, new Intent().putExtra("kind", "clicked")
                .putExtra("message", new MiPushMessage(7, "Title", "Body", "d", null)));

        Intent sent = last();
        assertEquals(UnifiedPushReceiver.RECEIVE_NOTIFICATION_CLICK, sent.getAction());
        UnifiedPushMsg msg = sent.getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(7, msg.getNotifyId());
        assertEquals("Title", msg.getTitle());
    }
}
