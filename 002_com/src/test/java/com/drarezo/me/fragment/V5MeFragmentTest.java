package com.drarezo.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.core.MucCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "me" home tab of the main screen, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5MeFragmentTest {

    @Test
    public void theMeTabShowsTheUserAndOpensTheSettings() {
        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setName("Ann");
        LoginInfo login = new LoginInfo();
        login.setUserInfo(user);
        ((MucCoreImpl) MucSdk.getInstance().mMucCoreImpl).loginInfo = login;

        // The tab as the main screen's tab adapter makes it (from the menu's class name), in a
        // plain host: the main screen also makes the workplace tab, which is not built yet.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        V5MeFragment me = new V5MeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(me.isVisible());
        assertEquals("Ann", me.getBinding().tvName.getText().toString());

        // Taps within half a second of the start are dropped (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        me.getBinding().optionSetting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
