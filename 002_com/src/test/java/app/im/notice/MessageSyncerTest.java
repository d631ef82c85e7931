package app.im.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.Converter;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.type.TransmissionType;
import com.drarezo.im.network.ImResponse;
import com.drarezo.util.BuildConfigHelper;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.eventbus.im.api.manager.MessageStore;
import imserver.ImServerStandIn;

/**
 * Sync pushes go through the syncer: chat messages are stored and reach listeners, normal notices
 * change the stored messages they name, and an empty offline batch ends the offline sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MessageSyncerTest.App.class)
public class MessageSyncerTest {
    public static class App extends BaseApplication {
    }

    private ImServerStandIn server;
    private final List<IMMessage> received = new CopyOnWriteArrayList<>();
    private final List<IMMessage> recalled = new CopyOnWriteArrayList<>();
    private final List<Boolean> offlineDone = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app")
                .msgServer(BuildConfigHelper.imMsgHost()).msgPort(server.getPort()).isDevVersion(true)
                .converterFactory(new Converter.Factory() {
                    @Override
                    public Object msgBodyConverter(int type, int subType, String body) {
                        return JsonParser.parseString(body);
                    }
                }).init();
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void received(List<IMMessage> messages) {
                received.addAll(messages);
            }

            @Override
            public void recall(List<IMMessage> messages) {
                recalled.addAll(messages);
            }

            @Override
            public void syncOffMsgDone() {
                offlineDone.add(true);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        app.db.DatabaseManager.release();
        server.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A sync push as the server sends it. The mids here (s1, s2...) differ from the stand-in's (m1,
     * m2...), since the syncer and its read-receipt filter are one per process.
     */
    private static ImResponse push(String cid, String data) {
        String json = "{\"sid\":\"talk\",\"cid\":\"" + cid + "\",\"sq\":7,\"code\":\"0\",\"data\":" + data + "}";
        return new ImResponse(ExtendMsgRequester.encode(TransmissionType.JSON, json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void recallNoticeMarksTheStoredMessageRecalled() throws Exception {
        MessageSyncer.getInstance().handleOffMsgResponse(push("msg", "{\"msgs\":[{\"mid\":\"s1\",\"sId\":\"0bob@app\","
                + "\"fId\":\"bob\",\"toId\":\"alice\",\"type\":1,\"subType\":1,\"body\":\"hi\",\"timestamp\":1700000000000}],\"tids\":[\"s1\"]}"));
        await(() -> !received.isEmpty());
        assertEquals("hi", received.get(0).getBody());
        assertEquals(0, MessageStore.getInstance().queryByMid("s1").getIsLocalRead());

        MessageSyncer.getInstance().handleOffMsgResponse(push("msg", "{\"msgs\":[{\"mid\":\"n1\",\"sId\":\"0bob@app\","
                + "\"fId\":\"bob\",\"toId\":\"alice\",\"type\":3,\"subType\":2,\"body\":\"{\\\"mids\\\":[\\\"s1\\\"]}\","
                + "\"timestamp\":1700000001000}]}"));
        await(() -> !recalled.isEmpty());
        assertEquals("s1", recalled.get(0).getMid());
        IMMessage stored = MessageStore.getInstance().queryByMid("s1");
        assertEquals(IMMessage.DeliveryState.MSG_RECALL.getState(), stored.getMsgDeliveryState());
        assertEquals(1, stored.getIsLocalRead());
    }

    @Test
    public void batchOfMoreThan512NoticesIsAppliedInOneTransaction() throws Exception {
        MessageSyncer.getInstance().handleOffMsgResponse(push("msg", "{\"msgs\":[{\"mid\":\"s3\",\"sId\":\"0bob@app\","
                + "\"fId\":\"bob\",\"toId\":\"alice\",\"type\":1,\"subType\":1,\"body\":\"hi\",\"timestamp\":1700000000000}]}"));
        StringBuilder notices = new StringBuilder();
        for (int i = 0; i < 513; i++) {
            notices.append(i == 0 ? "" : ",").append("{\"mid\":\"r").append(i).append("\",\"sId\":\"0bob@app\",\"fId\":\"bob\",")
                    .append("\"toId\":\"alice\",\"type\":3,\"subType\":2,\"body\":\"{\\\"mids\\\":[\\\"s3\\\"]}\",")
                    .append("\"timestamp\":").append(1700000001000L + i).append("}");
        }
        MessageSyncer.getInstance().handleOffMsgResponse(push("msg", "{\"msgs\":[" + notices + "]}"));
        await(() -> recalled.size() == 513);
        assertEquals(513, recalled.size());
        assertEquals(IMMessage.DeliveryState.MSG_RECALL.getState(), MessageStore.getInstance().queryByMid("s3").getMsgDeliveryState());
    }

    @Test
    public void offlineBatchDropsMessagesWithoutSessionAndEmptyBatchEndsSync() throws Exception {
        MessageSyncer.getInstance().handleOffMsgResponse(push("offMsg", "{\"msgs\":[{\"mid\":\"s2\",\"sId\":\"\","
                + "\"fId\":\"bob\",\"toId\":\"alice\",\"type\":1,\"subType\":1,\"body\":\"lost\"}]}"));
        MessageSyncer.getInstance().handleOffMsgResponse(push("offMsg", "{}"));
        await(() -> !offlineDone.isEmpty());
        assertEquals(1, offlineDone.size());
        assertTrue(received.isEmpty());
        assertEquals(null, MessageStore.getInstance().queryByMid("s2"));
    }
}
