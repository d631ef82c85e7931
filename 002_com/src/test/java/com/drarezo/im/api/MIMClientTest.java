package com.drarezo.im.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.network.ImResponse;
import com.drarezo.base.BaseApplication;
import com.drarezo.util.BuildConfigHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.core.util.SequenceGenerator;
import app.im.notice.ExtendMsgRequester;
import imserver.ImServerStandIn;

/**
 * The IM client against the stand-in server on this machine (the im_msg_host/im_msg_port setting): log in, send with acknowledgement,
 * receive what another account sends and keep it with its session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MIMClientTest.App.class)
public class MIMClientTest {
    public static class App extends BaseApplication {
    }

    private ImServerStandIn server;
    private final List<StatusCode> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.builder(RuntimeEnvironment.getApplication())
                .appkey("app")
                .msgServer(BuildConfigHelper.imMsgHost())
                .msgPort(server.getPort())
                .isDevVersion(true)
                .registerListener((StatusListener) statuses::add)
                .init();
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        DatabaseManager.release();
        server.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String username, String token) throws InterruptedException {
        MIMClient.connect(MIMSdkOption.builder().username(username).accessToken(token).empId(username).build());
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS || MIMClient.getStatus() == StatusCode.LOGIN_FAILED);
    }

    @Test
    public void loginReportsStatusToListeners() throws Exception {
        login("alice", "token-a");
        assertEquals(StatusCode.LOGIN_SUCCESS, MIMClient.getStatus());
        assertTrue(statuses.contains(StatusCode.CONNECTING));
        assertEquals(StatusCode.LOGIN_SUCCESS, statuses.get(statuses.size() - 1));
        assertEquals("alice", MIMClient.getUsername());
    }

    @Test
    public void rejectedTokenFailsLogin() throws Exception {
        login("alice", "");
        assertEquals(StatusCode.LOGIN_FAILED, MIMClient.getStatus());
        assertTrue(MIMClient.getStatus().isInvalidToken());
    }

    @Test
    public void messageIsAcknowledgedAndRelayedBothWays() throws Exception {
        login("alice", "token-a");
        List<IMMessage> received = new CopyOnWriteArrayList<>();
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void received(List<IMMessage> messages) {
                received.addAll(messages);
            }
        });
        try (Socket bob = new Socket(BuildConfigHelper.imMsgHost(), server.getPort())) {
            DataOutputStream out = new DataOutputStream(bob.getOutputStream());
            DataInputStream in = new DataInputStream(bob.getInputStream());
            out.write(ExtendMsgRequester.encode(com.drarezo.im.api.type.TransmissionType.JSON,
                    "{\"sid\":\"auth\",\"cid\":\"login\",\"sq\":1,\"data\":{\"params\":{\"username\":\"bob\",\"accessToken\":\"b\"}}}"
                            .getBytes(StandardCharsets.UTF_8)));
            assertTrue(readJson(in).contains("\"code\":\"0\""));

            IMMessage message = new IMMessage();
            message.setSId(ChatSessionManager.getInstance().getChatSid("bob", null));
            message.setScene("p2p");
            message.setFId("alice");
            message.setToId("bob");
            message.setType(1);
            message.setSubType(1);
            message.setBody("hello bob");
            ImResponse ack = ImRequest.prepareIMMessage(message, SequenceGenerator.getInstance().generateSq()).execute();
            assertTrue(ack.isSuccess());
            JsonObject data = ack.getData();
            assertFalse(data.get("mid").getAsString().isEmpty());
            assertTrue(readJson(in).contains("hello bob"));

            out.write(ExtendMsgRequester.encode(com.drarezo.im.api.type.TransmissionType.JSON,
                    ("{\"sid\":\"talk\",\"cid\":\"sendMsg\",\"sq\":2,\"data\":{\"msg\":{\"sId\":\"0bob@app\",\"fId\":\"bob\","
                            + "\"toId\":\"alice\",\"type\":1,\"subType\":1,\"body\":\"hi alice\"}}}").getBytes(StandardCharsets.UTF_8)));
            await(() -> !received.isEmpty());
            assertEquals("hi alice", received.get(0).getBody());
            assertEquals("bob", received.get(0).getFId());
            // kept in the local database, with its session (updated after the listeners are told)
            assertEquals("hi alice", MessageStore.getInstance().queryByMid(received.get(0).getMid()).getBody());
            await(() -> querySession("0bob@app") != null && querySession("0bob@app").getUnread() == 1);
            assertEquals(1, SessionManager2.getInstance().query("0bob@app").getUnread());
        }
    }

    private static IMSession querySession(String sid) {
        try {
            return SessionManager2.getInstance().query(sid);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    private static String readJson(DataInputStream in) throws Exception {
        in.readByte();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        in.readFully(new byte[2]);
        return new String(body, StandardCharsets.UTF_8);
    }
}
