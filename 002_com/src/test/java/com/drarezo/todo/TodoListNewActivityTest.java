package com.drarezo.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ImTodoMsgSyncListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.core.ImTodoMsgSync;
import com.daimajia.swipe.SwipeLayout;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.im.api.type.MessageType;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import app.im.manager.ChatManagerProvider;
import app.im.notice.ListenerRegistry;
import stubserver.PendingMessageServer;
import stubserver.SeedData;
import stubserver.StandIns;

/** The handle-later list, from the session tab's entrance, shows the messages marked to handle later (whole after a sync with the server), the latest marked first, and one handled leaves it. */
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
        message.setFName("Bob");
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
    public void aMessageHandledFromTheSessionTabsEntranceLeavesTheListAndTheServer() throws Throwable {
        StandIns all = StandIns.start();
        try {
            MucSdk.getInstance().pwdLogin("alice", SeedData.PASSWORD).blockingFirst();
            for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the session tab, once the messages waiting for alice have come
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
            for (int i = 0; i < 500 && sessions.adapter.getList().stream().noneMatch(session -> String.valueOf(session.getSubTitle()).contains("welcome")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // a message from bob marked to handle later, as the chat's message menu marks it
            later("Send the report", 100, "300");
            IMMessage message = MessageStore.getInstance().queryByMid("Send the report");
            ChatManagerProvider.getInstance().markAsTodo(true, message);
            PendingMessageServer pending = all.get(PendingMessageServer.class);
            assertEquals(List.of("Send the report"), pending.marked(MucSdk.accessToken()));
            // the to-do sync that each sign-in's session sync starts stores the server's list over the messages
            boolean[] synced = {false};
            ImTodoMsgSyncListener syncListener = new ImTodoMsgSyncListener() {
                @Override
                public void success(List<IMMessage> list) {
                    synced[0] = list.stream().anyMatch(todo -> "Send the report".equals(todo.getMid()));
                }
            };
            ListenerRegistry.getInstance().addListener(syncListener);
            ImTodoMsgSync.getInstanceOrCreate().forceSync(main);
            for (int i = 0; i < 500 && !synced[0]; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ListenerRegistry.getInstance().removeListener(syncListener);
            assertTrue(synced[0]);

            // its later entrance opens the list: the row shows the message beside the avatar
            PSessionViewHomeEntrancesBinding.bind(main.findViewById(R.id.home_entrance_view)).laterOnText.performClick();
            TodoListNewActivity activity = Robolectric.buildActivity(TodoListNewActivity.class,
                    MainActivityTest.next(TodoListNewActivity.class)).setup().visible().get();
            for (int i = 0; i < 100 && activity.adapter.getItemCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, activity.adapter.getItemCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = activity.layoutBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
            TextView content = row.findViewById(R.id.tv_content);
            assertEquals("Send the report", content.getText().toString());
            assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(content.isShown() && content.getWidth() > 0 && row.findViewById(R.id.iv_head).getRight() <= content.getLeft());

            // swiped open, the row shows Handled, which handles it
            ((SwipeLayout) row.findViewById(R.id.swipe_layout)).open(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView handled = row.findViewById(R.id.tv_action);
            assertEquals(activity.getString(R.string.p_session_has_handled), handled.getText().toString());
            assertTrue(handled.isShown() && handled.getWidth() > 0 && handled.getHeight() > 0);
            handled.performClick();
            for (int i = 0; i < 200 && activity.adapter.getItemCount() > 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, activity.adapter.getItemCount());
            assertEquals(List.of(), pending.marked(MucSdk.accessToken()));
            assertEquals(0, MessageStore.getInstance().queryByMid("Send the report").getFlags() & 0x10);
        } finally {
            MIMClient.disconnect();
            all.stop();
        }
    }
}
