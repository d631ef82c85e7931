package com.drarezo.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.commonui.util.WebHelper;
import com.drarezo.im.api.MIMClient;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.me.activity.V5MeActivity;
import com.drarezo.muc.api.MucSdk;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.eventbus.config.ConfigManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.SeedData;
import stubserver.StandIns;

/** The "me" home tab of the main screen, for a user signed in with the stand-ins up: the settings, my info (department, position, phone) and the feedback page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5MeFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMeTabShowsTheUserAndOpensTheSettingsMyInformationAndTheFeedbackPage() throws Exception {
        StandIns all = StandIns.start();
        try {
            // signing in fetches the system configuration, which names the feedback page
            MucSdk.getInstance().pwdLogin("alice", SeedData.PASSWORD).blockingFirst();
            for (int i = 0; i < 500 && ConfigManager.getInstance().getString("pc_feedback", "url") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The tab as the main screen's tab adapter makes it (from the menu's class name), in a
            // plain host: the main screen also makes the workplace tab, which is not built yet.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            V5MeFragment me = new V5MeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(me.isVisible());
            assertEquals("Alice Wang", me.getBinding().tvName.getText().toString());

            // Taps within half a second of the start are dropped (SafeClickListener).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            me.getBinding().optionSetting.performClick();
            assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // my info: its screen puts the organization's watermark on its whole view (base_view), as
            // the rights that the IM server gives the signed-in user grant it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            me.getBinding().optionInfo.performClick();
            Intent info = shadowOf(activity).getNextStartedActivity();
            assertEquals(V5MeActivity.class.getName(), info.getComponent().getClassName());
            V5MeActivity myInfo = Robolectric.buildActivity(V5MeActivity.class, info).setup().get();
            assertSame(myInfo.mBinding.getRoot(), myInfo.findViewById(R.id.base_view));
            // the user's department path and position, and the phone, each under its title
            RecyclerView positions = myInfo.mBinding.positionList;
            for (int i = 0; i < 250 && !(positions.getAdapter() != null && "13800000001".contentEquals(myInfo.mBinding.myInfoPhone.getText())
                    && myInfo.mBinding.getRoot().getForeground() != null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            positions.measure(0, 0);
            positions.layout(0, 0, positions.getWidth(), 400);
            View position = positions.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("WayChat/Engineering_Software engineer", ((TextView) position.findViewById(R.id.my_info_position)).getText().toString());
            // the title keeps its word on one line beside the long value
            TextView positionTitle = position.findViewById(R.id.my_info_position_title);
            assertEquals(myInfo.getString(R.string.p_contacts_vcard_label_position), positionTitle.getText().toString());
            assertEquals(1, positionTitle.getLineCount());
            // and the value stands off it by the rows' padding
            assertEquals(((View) positions.getParent()).getPaddingLeft(), position.findViewById(R.id.my_info_position).getLeft() - positionTitle.getRight());
            assertEquals(View.VISIBLE, myInfo.mBinding.telLayout.getVisibility());
            assertEquals("13800000001", myInfo.mBinding.myInfoPhone.getText().toString());
            assertEquals(myInfo.getString(R.string.p_contacts_vcard_label_phone), myInfo.mBinding.myInfoPhoneTitle.getText().toString());
            assertEquals(myInfo.getString(R.string.p_me_my_info_name), myInfo.mBinding.myInfoNameTitle.getText().toString());
            assertNotNull(myInfo.mBinding.getRoot().getForeground());

            // Feedback: the web screen opens the feedback page, a form that sends the text
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            me.getBinding().optionFeedback.performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(ModuleWebActivity.class.getName(), activity.getPackageManager().resolveActivity(page, 0).activityInfo.name);
            String html = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra(WebHelper.URL_EXTRA)).build())
                    .execute().body().string();
            assertTrue(html, html.contains("<textarea name=\"content\">"));
        } finally {
            MIMClient.disconnect();
            all.stop();
            ConfigManager.getInstance().configs.updateConfigs(java.util.Collections.emptyList());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
