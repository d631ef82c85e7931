package com.drarezo.push.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPushCommand;
import com.drarezo.push.core.UnifiedPushMsg;
import com.drarezo.push.core.UnifiedPushReceiver;
import com.vivo.push.model.UnvarnishedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;
import java.util.List;

/** The vivo client turns push on and reports its reg id (a failure as 400); received messages reach the app. */
@RunWith(RobolectricTestRunner.class)
public class VivoPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent last() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void registerAndBindAlias() {
        ShadowBuild.setManufacturer("vivo");
        VivoPushClient client = new VivoPushClient();
        client.initContext(app, new PushConfig("http://localhost:1/", "s"));
        client.register("bob", null, "en");
        UnifiedPushCommand command = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(200, command.getResultCode());
        assertEquals(client.getToken(), command.getToken());

        client.bindAlias("bob");
        command = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(2025, command.getType());
        assertEquals(200, command.getResultCode());

        client.unRegister();
        client.bindAlias("again");
        command = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals(400, command.getResultCode());
        assertNull(client.getToken());
    }

    @Test
    public void transmissionMessageIsDispatched() {
        UnvarnishedMessage message = new UnvarnishedMessage("hi", Collections.singletonMap("k", "v"));
        new VivoPushReceiver().onReceive(app, new Intent().putExtra("message", message));

        UnifiedPushMsg msg = last().getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
        assertEquals("hi", msg.getMsg());
        assertEquals("v", msg.getKeyValue().get("k"));
    }
}
