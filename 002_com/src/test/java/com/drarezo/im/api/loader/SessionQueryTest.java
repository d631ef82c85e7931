package com.drarezo.im.api.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.SessionFilterType;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseManager;

/**
 * Sessions kept in the local database and read back through the session list's query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionQueryTest {
    private Dao<IMSession, Integer> dao;

    @Before
    public void setUp() throws Exception {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        dao = DatabaseManager.getDatabase().getSessionDao();
        dao.create(IMSession.builder().sid("0bob@app").name("Bob").last(300).unread(2).build());
        dao.create(IMSession.builder().sid("1t1@app").name("Team").last(100).isTop(true).build());
        dao.create(IMSession.builder().sid("service_no_news").name("News").last(200).build());
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private List<String> sids(SessionFilterType type) throws Exception {
        List<String> sids = new ArrayList<>();
        for (IMSession session : dao.query(SessionQuery.createQuery(type, 0))) {
            sids.add(session.getSid());
        }
        return sids;
    }

    @Test
    public void allSessionsComeBackPinnedFirstThenLatest() throws Exception {
        assertEquals(List.of("1t1@app", "0bob@app", "service_no_news"), sids(SessionFilterType.ALL));
        IMSession bob = dao.queryBuilder().where().eq("sid", "0bob@app").queryForFirst();
        assertEquals("Bob", bob.getName());
        assertEquals(2, bob.getUnread());
    }

    @Test
    public void filtersSelectUnreadAndServiceSessions() throws Exception {
        assertEquals(List.of("0bob@app"), sids(SessionFilterType.UNREAD));
        assertEquals(List.of("service_no_news"), sids(SessionFilterType.SERVICE_NO));
    }

    @Test
    public void theServiceFilterKeepsToItsAid() throws Exception {
        dao.create(IMSession.builder().sid("sn_aid_shop").name("Shop").last(400).aidType(2).build());
        assertEquals(List.of("service_no_news"), sids(SessionFilterType.SERVICE_NO));
    }
}
