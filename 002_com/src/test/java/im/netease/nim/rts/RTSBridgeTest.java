package im.netease.nim.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import im.netease.nim.DartEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.UUID;

/** An RTS session is created and joined; the join's data and event reach Dart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RTSBridgeTest {
    private DartEnd dart;
    private final String channel = UUID.randomUUID().toString();

    @Before
    public void setUp() {
        dart = new DartEnd(RuntimeEnvironment.getApplication());
        dart.call("config");
        dart.call("login", "module", "AuthService", "account", "erin", "token", "t", "receiptId", 1);
    }

    @After
    public void tearDown() {
        dart.detach();
        NIMClient.getService(AuthService.class).logout();
    }

    private int code(String method) {
        return ((Number) dart.last(method).argument("code")).intValue();
    }

    @Test
    public void createThenJoin() {
        dart.call("createSession2", "module", "RTSService", "channelName", channel, "extraMessage", "board", "receiptId", 2);
        assertEquals(200, code("createSession2"));
        dart.call("createSession2", "module", "RTSService", "channelName", channel, "receiptId", 3);
        assertEquals(417, code("createSession2"));

        dart.call("joinSession2", "module", "RTSService", "channelName", channel, "receiptId", 4);
        Map<String, Object> data = dart.last("joinSession2").argument("rtsData");
        assertEquals("erin", data.get("account"));
        assertEquals("board", data.get("extraMessage"));
        Map<String, Object> event = dart.last("observeEvent").argument("event");
        assertEquals("erin", event.get("account"));
        assertEquals(channel, dart.last("observeEvent").argument("channelId"));
    }

    @Test
    public void joiningAnUnknownSessionFails() {
        dart.call("joinSession2", "module", "RTSService", "channelName", channel, "receiptId", 5);

        assertEquals(404, code("joinSession2"));
        assertNull(dart.last("joinSession2").argument("rtsData"));
    }
}
