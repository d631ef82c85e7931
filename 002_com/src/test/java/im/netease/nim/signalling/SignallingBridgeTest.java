package im.netease.nim.signalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;

import im.netease.nim.DartEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Signalling from Dart: alice creates a channel, joins it and invites bob (kept for him offline);
 * bob logs in, gets the invitation, accepts and joins, then leaves; dave accepts his invitation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignallingBridgeTest {
    private DartEnd dart;
    private final String name = UUID.randomUUID().toString();

    @Before
    public void setUp() {
        dart = new DartEnd(RuntimeEnvironment.getApplication());
        dart.call("config");
    }

    @After
    public void tearDown() {
        dart.detach();
        NIMClient.getService(AuthService.class).logout();
    }

    private void login(String account) {
        dart.call("login", "module", "AuthService", "account", account, "token", "t", "receiptId", "l");
    }

    private int code(String method) {
        return ((Number) dart.last(method).argument("code")).intValue();
    }

    @Test
    public void createInviteAcceptAndLeave() {
        login("alice");
        dart.call("create", "module", "SignallingService", "type", ChannelType.VIDEO.getValue(), "channelName", name, "receiptId", "1");
        Map<String, Object> base = dart.last("onCreate").argument("channelBaseInfo");
        assertEquals("alice", base.get("creatorAccountId"));
        String id = (String) base.get("channelId");
        dart.call("join", "module", "SignallingService", "channelId", id, "receiptId", "2");
        assertEquals(200, code("onJoin"));
        dart.call("invite", "module", "SignallingService", "channelId", id, "accountId", "bob", "requestId", "r1",
                "offlineEnable", true, "receiptId", "3");
        assertEquals(200, code("onInvite"));
        dart.call("invite", "module", "SignallingService", "channelId", id, "accountId", "dave", "requestId", "r2",
                "offlineEnable", true, "receiptId", "3");

        login("bob");
        List<Map<String, Object>> events = dart.last("onOfflineEvent").argument("events");
        assertEquals(SignallingEventType.INVITE.getValue(), events.get(0).get("type"));
        assertEquals("alice", events.get(0).get("fromAccountId"));
        dart.call("acceptInviteAndJoin", "module", "SignallingService", "channelId", id, "accountId", "alice",
                "requestId", "r1", "receiptId", "4");
        assertEquals(2, ((List<?>) ((Map<?, ?>) dart.last("onAcceptInviteAndJoin").argument("channelFullInfo")).get("members")).size());
        assertNotNull(dart.last("onMemberUpdateEvent"));

        dart.call("leave", "module", "SignallingService", "channelId", id, "receiptId", "5");
        assertEquals(200, code("onLeave"));
        dart.call("leave", "module", "SignallingService", "channelId", id, "receiptId", "6");
        assertEquals(414, code("onLeave"));

        login("dave");
        dart.call("acceptInvite", "module", "SignallingService", "channelId", id, "accountId", "alice",
                "requestId", "r2", "receiptId", "7");
        assertEquals(200, code("onAcceptInvite"));
    }

    @Test
    public void answeringWithoutAnInvitationFails() {
        login("carl");
        dart.call("create", "module", "SignallingService", "channelName", name, "receiptId", "7");
        String id = (String) ((Map<?, ?>) dart.last("onCreate").argument("channelBaseInfo")).get("channelId");
        dart.call("create", "module", "SignallingService", "channelName", name, "receiptId", "8");
        assertEquals(417, code("onCreate"));

        dart.call("acceptInviteAndJoin", "module", "SignallingService", "channelId", id, "accountId", "x",
                "requestId", "none", "receiptId", "9");
        assertEquals(404, code("onAcceptInviteAndJoin"));
    }

    @Test
    public void callAndCloseAnswerUnderTheirOwnNames() {
        login("erin");
        dart.call("call", "module", "SignallingService", "type", ChannelType.AUDIO.getValue(), "accountId", "bob",
                "requestId", "r3", "channelName", name, "receiptId", "10");
        Map<?, ?> base = (Map<?, ?>) ((Map<?, ?>) dart.last("onCall").argument("channelFullInfo")).get("channelBaseInfo");
        assertEquals("erin", base.get("creatorAccountId"));

        dart.call("close", "module", "SignallingService", "channelId", base.get("channelId"), "receiptId", "11");
        assertEquals(200, code("onClose"));
        assertEquals("11", dart.last("onClose").argument("receiptId"));
    }
}
