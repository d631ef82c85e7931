package com.drarezo.im.api.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.CursorWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SessionFilterType;
import com.drarezo.util.McPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The cursor-mode session loader shows the session table's newest cursor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionCursorLoaderTest {

    /** WCDB's cursor type over the loader's query result. */
    static class WcdbCursor extends CursorWrapper implements com.tencent.wcdb.Cursor {
        WcdbCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    @Before
    public void setUp() {
        McPreferences.init(RuntimeEnvironment.getApplication());
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
        DatabaseManager.release();
    }

    private static void received(String sid, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setMid(sid + timestamp);
        message.setFId("bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody("hi");
        message.setTimestamp(timestamp);
        MessageStore.getInstance().createOrUpdate(message);
        SessionManager.get().notifyChanged(message);
    }

    @Test
    public void aCursorDeliveredWhileTheLastIsParsedIsShownAfterIt() throws Exception {
        received("0bob@app", 100);
        TestScheduler main = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> main);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "sessions").commitNow();
        List<List<IMSession>> shown = new ArrayList<>();
        SessionLoader.Builder builder = SessionLoader.Companion.builder(activity).useCursorLoader(fragment)
                .filterType(SessionFilterType.ALL).listener((loaderId, sessions) -> shown.add(sessions));
        SessionCursorLoader loader = new SessionCursorLoader(builder);
        @SuppressWarnings("unchecked")
        Loader<com.tencent.wcdb.Cursor> wcdbLoader = (Loader) loader;

        loader.startLoading();
        WcdbCursor first = new WcdbCursor(loader.loadInBackground());
        loader.deliverResult(first);
        loader.onLoadFinished(wcdbLoader, first);
        Thread.sleep(500);
        // the table changes while the first list is still on its way to the screen
        received("0carol@app", 200);
        WcdbCursor second = new WcdbCursor(loader.loadInBackground());
        loader.deliverResult(second);
        loader.onLoadFinished(wcdbLoader, second);
        Thread.sleep(500);
        main.triggerActions();
        Thread.sleep(500);
        main.triggerActions();

        assertEquals(2, shown.get(shown.size() - 1).size());
        loader.release();
    }
}
