package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.fragment.LMReceivedFragment;
import com.branoro.luckymoney.presenter.LMTestApp;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.RedPacketServer;

/** The records screen: a received and a sent page, in that order, the received one first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMTestApp.class)
public class LMRecordsActivityTest {
    private RedPacketServer server;

    @Before
    public void setUp() throws Exception {
        server = new RedPacketServer(0);
        LMTestApp.pointAt(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsReceivedThenSentPages() {
        LMRecordsActivity activity = Robolectric.buildActivity(LMRecordsActivity.class,
                LMRecordsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.lm_i_received), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.lm_i_sent), tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(LMReceivedFragment.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
    }
}
