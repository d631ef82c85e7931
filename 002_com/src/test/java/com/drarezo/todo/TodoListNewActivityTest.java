package com.drarezo.todo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.im.api.type.MessageType;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.im.manager.ChatManagerProvider;
import imserver.ImServerStandIn;
import stubserver.PendingMessageServer;
import stubserver.SignInServer;

/** The handle-later list shows the messages marked to handle later, the latest marked first, and one handled leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class TodoListNewActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static void later(String body, long timestamp, String markedAt) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("0bob@app");
        message.setMid(body);
        message.setFId("bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        message.setFlags(0x10);
        message.setLocalExtValue("extra_add_todo_timestamp", markedAt);
        MessageStore.getInstance().createOrUpdate(message);
    }

    private static TodoListNewActivity open() throws InterruptedException {
        TodoListNewActivity activity = Robolectric.buildActivity(TodoListNewActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.emptyView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheMessagesToHandleLaterLatestMarkedFirst() throws Exception {
        later("first", 100, "300");
        later("second", 200, "250");
        TodoListNewActivity activity = open();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("first", activity.adapter.getData().get(0).getMid());
        assertEquals("second", activity.adapter.getData().get(1).getMid());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        TodoListNewActivity activity = open();
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals("No messages to handle later", ((TextView) activity.emptyView.findViewById(R.id.tv_empty_tip)).getText().toString());
    }

    @Test
    public void aMessageHandledLeavesTheListAndTheServer() throws Throwable {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        PendingMessageServer pending = null;
        try {
            SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                    .addAccount("alice", "secret", "Alice");
            try {
                MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            } finally {
                // where the settings put the sign-in and IM HTTP servers on one port, one is up at a time
                muc.stop();
            }
            pending = new PendingMessageServer(Uri.parse(BuildConfigHelper.immApi()).getPort());
            for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // a message from bob marked to handle later, as the chat's message menu marks it
            later("m1", 100, "300");
            IMMessage message = MessageStore.getInstance().queryByMid("m1");
            ChatManagerProvider.getInstance().markAsTodo(true, message);
            assertEquals(List.of("m1"), pending.marked(MucSdk.accessToken()));

            TodoListNewActivity activity = Robolectric.buildActivity(TodoListNewActivity.class).setup().get();
            for (int i = 0; i < 100 && activity.adapter.getItemCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.layoutBinding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            activity.layoutBinding.recyclerView.layout(0, 0, 1080, 2000);
            activity.layoutBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
            for (int i = 0; i < 200 && activity.adapter.getItemCount() > 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, activity.adapter.getItemCount());
            assertEquals(List.of(), pending.marked(MucSdk.accessToken()));
            assertEquals(0, MessageStore.getInstance().queryByMid("m1").getFlags() & 0x10);
        } finally {
            MIMClient.disconnect();
            im.close();
            if (pending != null) {
                pending.stop();
            }
        }
    }
}
