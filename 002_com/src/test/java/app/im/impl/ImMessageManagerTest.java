package app.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.base.BaseApplication;
import com.drarezo.util.BuildConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.MessageStore;
import imserver.ImServerStandIn;

/**
 * Messages sent through the chat manager to the stand-in IM server and kept in the local message
 * table, and the store's rules for unread, paging and received copies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ImMessageManagerTest.App.class)
public class ImMessageManagerTest {
    public static class App extends BaseApplication {
    }

    private ImServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app")
                .msgServer(BuildConfigHelper.imMsgHost()).msgPort(server.getPort()).isDevVersion(true).init();
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        app.db.DatabaseManager.release();
        server.close();
    }

    private static IMMessage message(String from, String body, long timestamp) {
        IMMessage message = new IMMessage();
        message.setSId("0bob@app");
        message.setScene("p2p");
        message.setFId(from);
        message.setToId("alice".equals(from) ? "bob" : "alice");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        return message;
    }

    @Test
    public void sentMessageIsStoredWithTheServersMid() throws Exception {
        List<IMMessage> sent = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void sendSuccess(IMMessage message) {
                sent.add(message);
            }
        });
        IMMessage message = message("alice", "hello bob", System.currentTimeMillis());

        assertTrue(MessageSender.getInstance().sendMsg(message));
        shadowOf(Looper.getMainLooper()).idle();

        IMMessage stored = MessageStore.getInstance().queryById(message.getId());
        assertTrue(stored.getMid().startsWith("m"));
        assertEquals(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState(), stored.getMsgDeliveryState());
        assertEquals("hello bob", MessageStore.getInstance().queryByMid(stored.getMid()).getBody());
        assertEquals(stored.getMid(), sent.get(0).getMid());
    }

    @Test
    public void fileMessageWaitingForItsUploadIsNotSent() throws Exception {
        IMMessage message = message("alice", "{\"taskId\":\"%taskid_pattern%\"}", 1);
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_FILE.getValue());

        assertFalse(MessageSender.getInstance().sendMsg(message));

        IMMessage stored = MessageStore.getInstance().queryById(message.getId());
        assertEquals(IMMessage.DeliveryState.FILE_UPLOADING.getState(), stored.getMsgDeliveryState());
    }

    @Test
    public void unreadCountsOnlyOthersMessagesUntilRead() throws Exception {
        MessageManager store = MessageStore.getInstance();
        store.createOrUpdate(message("bob", "one", 1));
        store.createOrUpdate(message("bob", "two", 2));
        store.createOrUpdate(message("alice", "mine", 3));

        assertEquals(2, store.queryUnread("0bob@app"));
        assertTrue(store.getUnreadSid().contains("0bob@app"));
        store.hasRead("0bob@app");
        assertEquals(0, store.queryUnread());
        assertFalse(store.hasUnread());
    }

    @Test
    public void chatListPagesFromTheNewestAndReceivedCopiesAreKept() throws Exception {
        MessageManager store = MessageStore.getInstance();
        List<IMMessage> messages = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            IMMessage message = message("bob", "m" + i, i);
            message.setMid("r" + i);
            messages.add(message);
        }
        store.createOrUpdate(messages);

        List<IMMessage> page = store.queryChatList("0bob@app", 2, 1, true);
        assertEquals("m3", page.get(0).getBody());
        assertEquals("m4", page.get(1).getBody());
        assertEquals(3, store.getMsgOffset("0bob@app", 3));

        IMMessage again = message("bob", "changed", 9);
        again.setMid("r1");
        store.createOrUpdate(again);
        assertEquals("m1", store.queryByMid("r1").getBody());
        store.remove(store.queryByMid("r1"));
        assertNull(store.queryByMid("r1"));
        assertEquals(4, store.queryCount("0bob@app"));
    }
}
