package com.drarezo.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.base.BaseApplicationTest;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.SignInServer;

/** My state: the screen shows the state it is given with its "n/50" counter, presets fill it in, saving it unchanged hands it back, and a new one saved from the me tab is kept and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class MyStateActivityTest {

    private MyStateActivity open(String state) {
        Intent intent = new Intent().putExtra(MyStateActivity.STATE, state);
        return Robolectric.buildActivity(MyStateActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGivenStateAndCountsItsLength() {
        MyStateActivity screen = open("hello");

        assertEquals("hello", screen.chatEditText.getText().toString());
        assertEquals("5/50", screen.stateSizeTV.getText().toString());
        screen.chatEditText.setText("on a trip");
        assertEquals("9/50", screen.stateSizeTV.getText().toString());
    }

    @Test
    public void aPresetReplacesTheStateWithItsLabelAndSign() {
        MyStateActivity screen = open("hello");
        screen.state_business.setText("Travelling");

        screen.state_business.performClick();

        assertEquals("Travelling\u2708\ufe0f", screen.chatEditText.getText().toString());
        assertEquals("12/50", screen.stateSizeTV.getText().toString());
    }

    @Test
    public void savingAnUnchangedStateReturnsTheGivenOne() {
        MyStateActivity screen = open("hello");
        ShadowActivity shadow = shadowOf(screen);

        assertTrue(shadow.clickMenuItem(R.id.my_state_save));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertSame(screen.getIntent(), shadow.getResultIntent());
        assertEquals("hello", shadow.getResultIntent().getStringExtra(MyStateActivity.STATE));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void aStateSavedFromMyInfoIsKeptAndShowsOnTheMeTab() throws Exception {
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 3)).setup().get();
            V5MeFragment me = (V5MeFragment) main.getHomeFragment().getCurrentFragment();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // the me tab's my info, then its state row, then this screen
            me.getBinding().optionInfo.performClick();
            ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
            V5MeActivity myInfo = Robolectric.buildActivity(V5MeActivity.class, info.intent).setup().get();
            myInfo.mBinding.state.performClick();
            ShadowActivity.IntentForResult state = shadowOf(myInfo).getNextStartedActivityForResult();
            MyStateActivity screen = Robolectric.buildActivity(MyStateActivity.class, state.intent).setup().get();
            screen.chatEditText.setText("On a trip");
            shadowOf(screen).clickMenuItem(R.id.my_state_save);
            for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("On a trip", muc.signature("alice"));

            shadowOf(myInfo).receiveResult(state.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals("On a trip", myInfo.mBinding.myInfoState.getText().toString());
            myInfo.finish();
            shadowOf(main).receiveResult(info.intent, shadowOf(myInfo).getResultCode(), shadowOf(myInfo).getResultIntent());
            assertEquals("On a trip", me.getBinding().tvState.getText().toString());
        } finally {
            muc.stop();
        }
    }
}
