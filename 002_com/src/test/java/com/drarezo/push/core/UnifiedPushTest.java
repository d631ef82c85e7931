package com.drarezo.push.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.os.Looper;

import java.util.List;

import stubserver.PushBindServer;

@RunWith(RobolectricTestRunner.class)
public class UnifiedPushTest {
    private PushBindServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new PushBindServer("s3cret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UnifiedPush push(String secret) {
        UnifiedPush push = UnifiedPush.getInstance();
        push.initContext(context, new PushConfig.Builder().setUrl(server.url()).setSecret(secret).setChannelId("msg").build());
        push.register("alice", null, "en_US");
        return push;
    }

    @Test
    public void tokenIsBoundToTheAccountAndUnbound() {
        UnifiedPush push = push("s3cret");
        PushResult result = push.bindToken("tok-1");
        assertEquals(200, result.getStatus());
        assertEquals("tok-1", server.tokens.get("alice"));

        assertEquals(200, push.bindToken(null).getStatus());
        assertNull(server.tokens.get("alice"));
    }

    @Test
    public void aWrongSecretIsRefused() {
        PushResult result = push("wrong").bindToken("tok-2");
        assertEquals(401, result.getStatus());
        assertFalse(server.tokens.containsKey("alice"));
    }

    @Test
    public void aPushMessageReachesTheRegisteredReceiver() {
        final String[] got = new String[1];
        UnifiedPushReceiver receiver = new UnifiedPushReceiver() {
            public void onCommandResult(Context c, UnifiedPushCommand msg) {
            }

            public void onReceiveMessage(Context c, UnifiedPushMsg msg) {
                got[0] = msg.getMsg() + "|" + msg.getKeyValue().get("page");
            }

            public void onReceiveNotificationClick(Context c, UnifiedPushMsg msg) {
            }
        };
        receiver.register(context);
        UnifiedPushDispatcher.INSTANCE.dispatchMessage(context, "hello", null, java.util.Collections.singletonMap("page", "chat"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello|chat", got[0]);
    }
}
