package im.netease.nim.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import im.netease.nim.DartEnd;
import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Enter a chat room, send to it, read its history back and leave; entering needs a room id and a login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomMsgBridgeTest {
    private DartEnd dart;
    private final String room = UUID.randomUUID().toString();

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

    private int code(String method) {
        return ((Number) dart.last(method).argument("code")).intValue();
    }

    @Test
    public void enterSendPullAndExit() {
        dart.call("login", "module", "AuthService", "account", "carol", "token", "t", "receiptId", 1);
        dart.call("enterChatRoom", "module", "ChatRoomService", "receiptId", 2, "retryCount", 0,
                "data", DartEnd.map("roomId", room, "nick", "Carol"));
        Map<String, Object> entered = dart.last("onEnterChatRoom").argument("enterDataResult");
        assertEquals(200, code("onEnterChatRoom"));
        assertEquals("carol", entered.get("account"));
        assertEquals(MapMemberType.creator.ordinal(), ((Map<?, ?>) entered.get("chatRoomMember")).get("memberType"));

        Map<String, Object> text = DartEnd.map("sessionId", room, "msgType", MsgTypeEnum.text.getValue(), "content", "hi room");
        dart.call("sendMessage", "module", "ChatRoomService", "message", text, "resend", false, "receiptId", 3);
        assertEquals(200, code("onSendMessage"));

        dart.call("pullMessageHistory", "module", "ChatRoomService", "roomId", room, "startTime", 0,
                "types", Collections.emptyList());
        List<Map<String, Object>> history = dart.last("onPullMessageHistory").argument("messages");
        assertEquals("hi room", history.get(0).get("content"));
        assertEquals("Carol", ((Map<?, ?>) history.get(0).get("messageExtension")).get("nick"));

        dart.call("exitChatRoom", "module", "ChatRoomService", "roomId", room);
        dart.call("sendMessage", "module", "ChatRoomService", "message", text, "resend", false, "receiptId", 4);
        assertEquals(403, code("onSendMessage"));
    }

    @Test
    public void enteringWithoutRoomOrLoginFails() {
        dart.call("enterChatRoom", "module", "ChatRoomService", "receiptId", 5, "data", DartEnd.map());
        assertEquals(414, code("onEnterChatRoom"));

        dart.call("enterChatRoom", "module", "ChatRoomService", "receiptId", 6, "retryCount", 1,
                "data", DartEnd.map("roomId", room));
        assertEquals(403, code("onEnterChatRoom"));
        assertNull(dart.last("onEnterChatRoom").argument("enterDataResult"));
        dart.call("getEnterErrorCode", "module", "ChatRoomService", "roomId", room);
        assertEquals(403, dart.answers.get(dart.answers.size() - 1));
    }

    @Test
    public void fetchesTheMembersAfterOneAlreadyFetched() {
        dart.call("login", "module", "AuthService", "account", "carol", "token", "t", "receiptId", 1);
        dart.call("enterChatRoom", "module", "ChatRoomService", "receiptId", 2, "retryCount", 0,
                "data", DartEnd.map("roomId", room, "nick", "Carol"));
        dart.call("fetchRoomMembers", "module", "ChatRoomService", "roomId", room, "receiptId", 3);
        List<Map<String, Object>> members = dart.last("onFetchRoomMembers").argument("members");
        assertEquals("carol", members.get(0).get("account"));

        dart.call("fetchRoomMembers", "module", "ChatRoomService", "roomId", room, "member", members.get(0), "receiptId", 4);
        assertEquals(4, (int) (Integer) dart.last("onFetchRoomMembers").argument("receiptId"));
        assertEquals(Collections.emptyList(), dart.last("onFetchRoomMembers").argument("members"));

        dart.call("fetchRoomMembers", "module", "ChatRoomService", "roomId", "no room", "receiptId", 5);
        assertEquals(5, (int) (Integer) dart.last("onFetchRoomMembers").argument("receiptId"));
    }
}
