package com.drarezo.push.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.serviceno.ServiceChatActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.push.xiaomi.XiaomiPushReceiver;
import com.drarezo.start.activity.McLaunchActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.util.BuildConfigHelper;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import imserver.ImServerStandIn;
import stubserver.MessageCenterServer;
import stubserver.PushBindServer;
import stubserver.SignInServer;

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

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 250 && got == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            got = value.get();
        }
        return got;
    }

    /** The next screen the app opened that is of the given class (others it opened on the way are passed over). */
    private static Intent opened(Application app, Class<?> screen) throws InterruptedException {
        return waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /**
     * On a phone with the maker's push service, the signed-in app binds its push token to the account; a
     * pass-through message of a service number shows a notification whose tap opens that service number's
     * chat, and a tapped notification of a chat message opens the session list.
     */
    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void pushMessagesOpenTheirScreensAndTheTokenIsBoundToTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        shadowOf(app.getPackageManager()).installPackage(hms);
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        PushBindServer bind = new PushBindServer(Uri.parse(BuildConfigHelper.pushApi()).getPort(), BuildConfigHelper.pushSecret());
        MessageCenterServer center = null;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup(); // the app starts, and push with it
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            Robolectric.buildActivity(MainActivity.class).setup();
            String bound = waitFor(() -> bind.tokens.get(MucSdk.uid()));
            assertEquals(HmsInstanceId.getInstance(app).getToken(
                    AGConnectServicesConfig.fromContext(app).getString("client/app_id"), "HCM"), bound);
            muc.stop(); // signed in; its port is base_host's until the settings give each server its own
            muc = null;
            center = new MessageCenterServer(Uri.parse(BuildConfigHelper.baseHost()).getPort())
                    .addMessage("m1", "{\"sId\":\"service_no_sn1\",\"fId\":\"sn1\",\"toId\":\"alice\",\"type\":7,\"subType\":1,\"body\":\"{}\"}");

            Map<String, String> article = new HashMap<>();
            article.put("msgtype", "mpm");
            article.put("msgid", "m1");
            new XiaomiPushReceiver().onReceivePassThroughMessage(app, new MiPushMessage(0, null, "A new article", null, article));
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                    .filter(n -> "A new article".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null));
            Robolectric.buildActivity(McLaunchActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
            Intent serviceChat = opened(app, ServiceChatActivity.class);
            assertEquals("sn1", serviceChat.getStringExtra("sid"));

            new XiaomiPushReceiver().onNotificationMessageClicked(app,
                    new MiPushMessage(7, "Bob", "hi", null, Collections.singletonMap("msgtype", "im")));
            Intent tapped = opened(app, McLaunchActivity.class);
            assertEquals(McLaunchActivity.ACTION_PUSH, tapped.getAction());
            Robolectric.buildActivity(McLaunchActivity.class, tapped).setup();
            assertEquals(0, opened(app, MainActivity.class).getIntExtra(MainActivity.EXTRA_TAB_POSITION, -1));
        } finally {
            if (center != null) {
                center.stop();
            }
            if (muc != null) {
                muc.stop();
            }
            bind.stop();
            MIMClient.disconnect();
            im.close();
        }
    }
}
