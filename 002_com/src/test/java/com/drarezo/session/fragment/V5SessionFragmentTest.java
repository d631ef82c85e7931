package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.widget.badge.QBadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/** The session list shows the stored sessions, each with its unread count on the badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V5SessionFragmentTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static IMMessage received(String sid, String body, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setMid(sid + timestamp);
        message.setFId("bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        MessageStore.getInstance().createOrUpdate(message);
        return message;
    }

    @Test
    public void theListShowsTheStoredSessionsWithTheirUnreadCounts() throws Exception {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        received("0bob@app", "hello", 100);
        SessionManager.get().notifyChanged(received("0bob@app", "again", 200));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        V5SessionFragment fragment = new V5SessionFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the loader reads the sessions on its io thread
        for (int i = 0; i < 100 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = fragment.getBinding().recycleView;
        assertEquals(1, fragment.adapter.getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(2, ((QBadgeView) row.getBadge()).getBadgeNumber());
    }
}
