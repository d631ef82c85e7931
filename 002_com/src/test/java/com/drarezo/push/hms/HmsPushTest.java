package com.drarezo.push.hms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.drarezo.push.core.PushConfig;
import com.drarezo.push.core.UnifiedPushCommand;
import com.drarezo.push.core.UnifiedPushReceiver;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HmsPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private UnifiedPushCommand lastCommand() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            if (!sent.isEmpty()) {
                Intent intent = sent.get(sent.size() - 1);
                assertEquals(UnifiedPushReceiver.RECEIVE_COMMAND_RESULT, intent.getAction());
                return intent.getParcelableExtra(UnifiedPushReceiver.INTENT_DATA_PUSH);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no command result was sent");
    }

    @Test
    public void newTokenFromTheMakersServiceReachesTheApp() throws Exception {
        HmsPushService service = Robolectric.buildService(HmsPushService.class).create().get();
        service.onNewToken("tok-123");
        UnifiedPushCommand command = lastCommand();
        assertEquals(2021, command.getType());
        assertEquals(200, command.getResultCode());
        assertEquals("tok-123", command.getToken());
    }

    @Test
    public void registerFetchesTheTokenOfTheAppIdInTheAppsConfig() throws Exception {
        HmsPushClient client = new HmsPushClient();
        client.initContext(app, new PushConfig("http://127.0.0.1:1/", "s"));
        client.register("alice", null, "en");
        UnifiedPushCommand command = lastCommand();
        assertEquals(2021, command.getType());
        assertEquals(200, command.getResultCode());
        assertEquals(HmsInstanceId.getInstance(app).getToken(
                AGConnectServicesConfig.fromContext(app).getString("client/app_id"), "HCM"), command.getToken());
        assertEquals("alice", client.getAccount());
    }
}
