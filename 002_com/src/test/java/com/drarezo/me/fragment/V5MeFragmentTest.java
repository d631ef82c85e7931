package com.drarezo.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.me.activity.V5MeActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.core.MucCoreImpl;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "me" home tab of the main screen, for a signed-in user: the settings and my info. */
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

        // my info: its screen puts the organization's watermark on its whole view (base_view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        me.getBinding().optionInfo.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(V5MeActivity.class.getName(), info.getComponent().getClassName());
        V5MeActivity myInfo = Robolectric.buildActivity(V5MeActivity.class, info).setup().get();
        assertSame(myInfo.mBinding.getRoot(), myInfo.findViewById(R.id.base_view));
    }
}
