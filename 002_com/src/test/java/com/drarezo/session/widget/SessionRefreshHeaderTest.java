package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session list's pull-down header: the recently used modules, or a no-app text when there are none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class SessionRefreshHeaderTest {

    public static class Host extends McBaseActivity {
        SessionRefreshHeader header;

        @Override
        public boolean hasActionbar() {
            return false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            header = SessionRefreshHeader.buildHeader(this);
            setContentView(header);
        }
    }

    private static Host open() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host;
    }

    @Test
    public void showsTheRecentModulesElseTheNoAppText() throws Exception {
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).getDao().deleteBuilder().delete();
        Host empty = open();
        assertEquals(View.VISIBLE, empty.header.mNoAppTV.getVisibility());
        assertEquals(View.GONE, empty.header.mRecyclerView.getVisibility());

        ModuleInfo mail = new ModuleInfo();
        mail.identifier = "mail";
        mail.name = "Mail";
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdate(mail);
        ModuleHistoryDao.getInstance(RuntimeEnvironment.getApplication()).increaseCount(mail);
        Host host = open();
        assertEquals(View.VISIBLE, host.header.mRecyclerView.getVisibility());
        assertEquals(View.GONE, host.header.mNoAppTV.getVisibility());
        // the module, then the "more" button
        assertEquals(2, host.header.mAdapter.getItemCount());
        host.header.mRecyclerView.measure(0, 0);
        host.header.mRecyclerView.layout(0, 0, 1080, 400);
        assertEquals("Mail", ((TextView) host.header.mRecyclerView.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }
}
