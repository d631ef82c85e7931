package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.provider.ImProvider;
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

/** The group notices of a session: the stored notices, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNoticeActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static void notice(String mid, String teamName, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId("team|me");
        message.setMid(mid);
        message.setFId("alice");
        message.setType(2);
        message.setSubType(11);
        message.setBody("{\"team_id\":\"t\",\"teamname\":\"" + teamName + "\"}");
        message.setTimestamp(timestamp);
        MessageStore.getInstance().createOrUpdate(message);
    }

    @Test
    public void listsTheSessionsNoticesNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MIMClient.builder(app).appkey("app").isDevVersion(true).init();
        Robolectric.setupContentProvider(ImProvider.class, ImProvider.getAuthority(app));
        notice("n1", "Sales", 1600000000000L);
        notice("n2", "Ops", 1600000100000L);

        ActivityController<GroupNoticeActivity> controller = Robolectric.buildActivity(GroupNoticeActivity.class,
                GroupNoticeActivity.intent(app).sid("team|me").get()).setup();
        GroupNoticeActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.group_recycler);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ops", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notice_name)).getText().toString());
        // its listeners leave the registry with it
        controller.pause().stop().destroy();
    }
}
