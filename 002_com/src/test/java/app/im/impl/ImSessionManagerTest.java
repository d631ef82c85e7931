package app.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SessionFilterType;
import com.drarezo.im.provider.ImProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;

/**
 * Sessions kept in the local session table: built from their latest message, read, muted and put
 * in the group assistant by the synced message settings; and read back through the IM provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSessionManagerTest {

    @Before
    public void setUp() {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
    }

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
    public void sessionShowsItsLatestMessageAndUnreadUntilRead() throws Exception {
        received("0bob@app", "first", 100);
        SessionManager sessions = SessionManager.get();
        sessions.notifyChanged(received("0bob@app", "second", 200));

        IMSession session = sessions.query("0bob@app");
        assertEquals(200, session.getLast());
        assertEquals(2, session.getUnread());
        assertTrue(session.getExtra().contains("second"));
        assertEquals("0bob@app", sessions.queryByAidType(0, SessionFilterType.UNREAD).get(0).getSid());

        sessions.hasRead("0bob@app");
        assertEquals(0, sessions.query("0bob@app").getUnread());
        assertEquals(0, sessions.getAllUnread(0));
    }

    @Test
    public void teamSessionFollowsTheSyncedMuteAndAssistantSettings() throws Exception {
        CacheInfo settings = new CacheInfo();
        HashMap<String, String> groups = new HashMap<>();
        groups.put("1t1@app", "a");
        groups.put("1t2@app", "m");
        settings.setGroup_id(groups);
        SettingManager.get().saveCacheInfo(settings);
        SessionManager sessions = SessionManager.get();

        TeamInfo assisted = new TeamInfo();
        assisted.setTeam_id("1t1@app");
        assisted.setName("Assisted");
        assertEquals(1, sessions.groupCreate(assisted).getAidType());
        TeamInfo muted = new TeamInfo();
        muted.setTeam_id("1t2@app");
        muted.setName("Muted");
        IMSession mutedSession = sessions.groupCreate(muted);

        assertTrue(sessions.inGroupAid("1t1@app"));
        assertFalse(sessions.inGroupAid("1t2@app"));
        assertTrue(sessions.decorateMute(mutedSession).isMute());
        assertEquals("Muted", sessions.query("1t2@app").getName());
    }

    @Test
    public void providerReadsStoredMessages() throws Exception {
        received("0bob@app", "via provider", 300);
        ImProvider provider = Robolectric.setupContentProvider(ImProvider.class, ImProvider.getAuthority(RuntimeEnvironment.getApplication()));

        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(RuntimeEnvironment.getApplication()) + "/message");
        try (Cursor cursor = provider.query(uri, new String[]{"body"}, "sId = ?", new String[]{"0bob@app"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("via provider", cursor.getString(0));
        }
    }
}
