package com.drarezo.push.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPushCommand;
import com.drarezo.push.core.UnifiedPushMsg;
import com.drarezo.push.core.UnifiedPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

/** The OPPO client registers on an OPPO phone and reports its register id; pass-through messages reach the app. */
@RunWith(RobolectricTestRunner.class)
public class OppoPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent last() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void registersOnAnOppoPhoneOnly() {
        OppoPushClient client = new OppoPushClient();
        assertFalse(client.isSupport(app));

        ShadowBuild.setManufacturer("OPPO");
        PushConfig config = new PushConfig("http://localhost:1/", "s");
        config.setOppoAppKey("key");
        config.setOppoAppSecret("secret");
        assertTrue(client.isSupport(app));
        client.initContext(app, config);
        client.register("alice", null, "en");

        UnifiedPushCommand command = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(2021, command.getType());
        assertEquals(200, command.getResultCode());
        assertNotNull(command.getToken());
        assertEquals(command.getToken(), client.getToken());
        assertEquals("OPPO", config.getModel());
    }

    @Test
    public void commandMessageIsDispatched() {
        Intent intent = new Intent().putExtra("type", "command").putExtra("content", "hello").putExtra("extra", "x");
        Robolectric.buildService(OppoPushService.class, intent).create().startCommand(0, 1);

        Intent sent = last();
        assertEquals(UnifiedPushReceiver.RECEIVE_MESSAGE, sent.getAction());
        UnifiedPushMsg msg = sent.getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals("hello", msg.getMsg());
        assertEquals("x", msg.getExtraMsg());
    }
}
