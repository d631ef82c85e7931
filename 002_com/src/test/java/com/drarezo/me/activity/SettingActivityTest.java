package com.drarezo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.mam.MamSdk;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.MamServer;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class SettingActivityTest {

    private MamServer server;

    @Before
    public void setUp() throws Exception {
        server = new MamServer(0);
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("waychat").mamApi(server.url()).init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSettingsOpenWithTheCallReminderButWithoutTheFeedbackRowAndLeadToAbout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.settings), activity.getToolbarTitle().toString());
        assertEquals(View.GONE, activity.navFeedbackOption.getVisibility());
        // f_caller_info: the reminder of who is calling can be switched on here
        assertEquals(View.VISIBLE, activity.callReminderOption.getVisibility());

        activity.aboutOption.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
