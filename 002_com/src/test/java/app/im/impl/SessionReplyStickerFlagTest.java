package app.im.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.MessageBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;

/** Clearing a session's pinned-reply mark (as the session list does) keeps its other flags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionReplyStickerFlagTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void clearingTheReplyStickerFlagKeepsTheOthers() throws Exception {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        SessionManager sessions = SessionManager.get();
        IMSession session = IMSession.createIfNotExist(sessions.query("0bob@app"));
        session.setSid("0bob@app");
        session.setFlags(MessageBase.FLAG_REPLY_STICKER | MessageBase.FLAG_IGNORE_UPDATE_SESSION);
        sessions.createOrUpdate(session);

        sessions.clearReplyStickerFlag("0bob@app");
        assertEquals(MessageBase.FLAG_IGNORE_UPDATE_SESSION, sessions.query("0bob@app").getFlags());
    }
}
