package im.netease.nim.msg;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import im.netease.nim.DartEnd;
import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Messages sent from Dart go through the SDK and their code comes back; received ones reach Dart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgBridgeTest {
    private DartEnd dart;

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

    private Map<String, Object> text(String to, String content) {
        return DartEnd.map("sessionId", to, "sessionType", SessionTypeEnum.P2P.getValue(),
                "msgType", MsgTypeEnum.text.getValue(), "content", content);
    }

    @Test
    public void sentMessageIsReportedAndOneToSelfArrives() {
        dart.call("login", "module", "AuthService", "account", "alice", "token", "t", "receiptId", 1);
        dart.call("sendMessage", "module", "MsgService", "message", text("alice", "hello"), "resend", false, "receiptId", 2);

        MethodCall sent = dart.last("onSendMessage");
        assertEquals(2, (int) (Integer) sent.argument("receiptId"));
        assertEquals(200, ((Number) sent.argument("code")).intValue());
        List<Map<String, Object>> in = dart.last("onReceiveMessage").argument("message");
        assertEquals("hello", in.get(0).get("content"));
        assertEquals("alice", in.get(0).get("fromAccount"));
    }

    @Test
    public void unsupportedOrLoggedOutSendsFail() {
        Map<String, Object> image = text("bob", null);
        image.put("msgType", MsgTypeEnum.image.getValue());
        dart.call("sendMessage", "module", "MsgService", "message", image, "resend", false, "receiptId", 3);
        assertEquals(414, ((Number) dart.last("onSendMessage").argument("code")).intValue());

        dart.call("sendMessage", "module", "MsgService", "message", text("bob", "hi"), "resend", false, "receiptId", 4);
        assertEquals(403, ((Number) dart.last("onSendMessage").argument("code")).intValue());
    }
}
