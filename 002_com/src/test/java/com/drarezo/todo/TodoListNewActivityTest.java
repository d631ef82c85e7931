package com.drarezo.todo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarezo.im.api.model.IMMessage;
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

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/** The handle-later list shows the messages marked to handle later, the latest marked first. */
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
}
