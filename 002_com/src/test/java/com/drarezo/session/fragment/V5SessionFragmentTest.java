package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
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

import java.util.ArrayList;
import java.util.Arrays;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/**
 * The session list shows the stored sessions, each with its unread count on the badge and its
 * avatar: a colleague's, and a group's made from its members' pictures.
 */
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

    /** The row's avatar once Glide has put a picture in place of the default head. */
    private static BitmapDrawable avatar(V5SessionAdapterHolder row) throws Exception {
        for (int i = 0; i < 200 && !(row.getItemIcon().getDrawable() instanceof BitmapDrawable
                && shadowOf(row.getItemIcon().getDrawable()).getCreatedFromResId() <= 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) row.getItemIcon().getDrawable();
    }

    @Test
    public void theListShowsTheStoredSessionsWithTheirUnreadCounts() throws Exception {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        received("0bob@app", "hello", 100);
        SessionManager.get().notifyChanged(received("0bob@app", "again", 200));
        TeamInfo team = new TeamInfo();
        team.setTeam_id("1team@app");
        team.setName("Team");
        team.setTopAccount(new ArrayList<>(Arrays.asList("bob", "carol")));
        DatabaseManager.getInstance().teamDao().createOrUpdate(team);
        SessionManager.get().notifyChanged(received("1team@app", "hi all", 150));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        V5SessionFragment fragment = new V5SessionFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the loader reads the sessions on its io thread
        for (int i = 0; i < 100 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = fragment.getBinding().recycleView;
        assertEquals(2, fragment.adapter.getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("0bob@app", fragment.adapter.getItem(0).getSid());
        assertEquals(2, ((QBadgeView) row.getBadge()).getBadgeNumber());
        assertTrue(avatar(row).getBitmap().getWidth() > 0);
        V5SessionAdapterHolder group = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(2);
        assertTrue(avatar(group).getBitmap().getWidth() > 0);
    }
}
