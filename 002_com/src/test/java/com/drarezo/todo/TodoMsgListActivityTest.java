package com.drarezo.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.widget.McEmptyLayout;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/** The to-do tab lists the messages marked to do, newest first; a tap opens the chat at the message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class TodoMsgListActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static void todo(String body, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("0bob@app");
        message.setMid(body);
        message.setFId("bob");
        message.setFName("Bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        message.setFlags(0x10);
        MessageStore.getInstance().createOrUpdate(message);
    }

    /** The to-do tab's list, once its first load is done. */
    private static RecyclerView openTodoList() throws InterruptedException {
        TodoMsgListActivity activity = Robolectric.buildActivity(TodoMsgListActivity.class).setup().get();
        TodoFragment fragment = activity.getList().get(0);
        for (int i = 0; i < 100 && fragment.getFirstShow(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheToDoMessagesAndATapOpensTheChatAtOne() throws Exception {
        todo("older", 100);
        todo("newer", 200);
        RecyclerView list = openTodoList();
        TodoMsgListAdapter adapter = (TodoMsgListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("newer", adapter.getItem(0).getMid());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, McEmptyLayout.bindTarget(list).getVisibility());

        row.findViewById(R.id.item_layout).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(V5ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("0bob@app", chat.getStringExtra(V5ChatActivity.EXTRA_SID));
        assertEquals("bob", chat.getStringExtra(V5ChatActivity.EXTRA_UID));
        assertEquals("newer", ((IMMessage) chat.getSerializableExtra(V5ChatActivity.EXTRA_MSG)).getMid());
        assertEquals(V5ChatActivity.FROM_TODO, chat.getIntExtra(V5ChatActivity.EXTRA_FROM, -1));
    }

    @Test
    public void withNothingToDoTheEmptyStateShows() throws Exception {
        RecyclerView list = openTodoList();
        McEmptyLayout empty = McEmptyLayout.bindTarget(list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void afterTheScreenTurnsBackStillLeavesTheList() throws Exception {
        ActivityController<TodoMsgListActivity> controller =
                Robolectric.buildActivity(TodoMsgListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theAtMeTabAsksForEveryMessageThatMentionsMe() throws Exception {
        todo("mention", 300);
        IMMessage mention = MessageStore.getInstance().queryByMid("mention");
        mention.setIsAtMe(1);
        MessageStore.getInstance().createOrUpdate(mention);
        // TodoFragment's at-me query: no time bounds
        assertEquals("mention", MessageStore.get().queryAtMsgList(false, 0, 0).get(0).getMid());
    }
}
