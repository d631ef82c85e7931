package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

import android.app.Application;

import com.drarezo.im.api.MIMClient;

import app.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Mute alerts while signed in on the computer: the switch shows alerts on, the setting stores mute. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuteAlertsActivityTest {

    @Before
    public void setUp() {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void switchShowsAndSetsTheMuteSetting() {
        SettingManager.get().setMuteAlerts(true);
        MuteAlertsActivity activity = Robolectric.buildActivity(MuteAlertsActivity.class).setup().get();
        SettingOptionView option = activity.findViewById(R.id.option_mute_alerts);
        assertFalse(option.isChecked());
        assertEquals("Signed in on the computer", ((TextView) activity.findViewById(R.id.pc_login)).getText().toString());

        option.setChecked(true);
        assertFalse(SettingManager.get().isMuteAlerts());
        option.setChecked(false);
        assertTrue(SettingManager.get().isMuteAlerts());
    }

    @Test
    public void closesWhenTheComputerGoesOffline() {
        MuteAlertsActivity activity = Robolectric.buildActivity(MuteAlertsActivity.class).setup().get();
        activity.pcChange(true);
        assertFalse(activity.isFinishing());
        activity.pcChange(false);
        assertTrue(activity.isFinishing());
    }
}
