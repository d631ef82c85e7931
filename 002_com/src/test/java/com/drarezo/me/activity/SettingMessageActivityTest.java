package com.drarezo.me.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.eventbus.im.api.manager.LocalCache;
import imserver.ImServerStandIn;
import stubserver.SignInServer;

/** The message settings, from the me tab's settings: a setting changed is sent to the IM server and kept for the next sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class SettingMessageActivityTest {

    private static void signIn() throws InterruptedException {
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message settings, from the me tab's settings. */
    private static SettingMessageActivity messageSettings(MainActivity main, V5MeFragment me) {
        me.getBinding().optionSetting.performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.new_message).performClick();
        return Robolectric.buildActivity(SettingMessageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aMessageSettingIsKeptForTheNextSignIn() throws Exception {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 3)).setup().get();
            V5MeFragment me = (V5MeFragment) main.getHomeFragment().getCurrentFragment();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            SettingMessageActivity messages = messageSettings(main, me);
            assertFalse(messages.mBinding.settingVoiceOption.isChecked());
            // the sound of new messages turned on: sent to the IM server, and kept once it takes it
            messages.mBinding.settingVoiceOption.findViewById(R.id.setting_option_switch).performClick();
            for (int i = 0; i < 200 && !LocalCache.getInstance().getCacheInfo().isPush_voice(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the home entrances read the new settings on the main thread, from the database that signing out closes
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();

            MIMClient.disconnect();
            signIn();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(messageSettings(main, me).mBinding.settingVoiceOption.isChecked());
        } finally {
            MIMClient.disconnect();
            im.close();
            muc.stop();
        }
    }
}
