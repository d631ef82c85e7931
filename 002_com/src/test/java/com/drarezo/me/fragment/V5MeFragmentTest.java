package com.drarezo.me.fragment;

import static org.junit.Assert.assertEquals;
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
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.me.activity.V5MeActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.DirectoryServer;
import stubserver.SignInServer;

/** The "me" home tab of the main screen, for a signed-in user: the settings and my info (department, position, phone). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5MeFragmentTest {

    @Test
    public void theMeTabShowsTheUserAndOpensTheSettingsAndMyInformation() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), appKey)
                .addAccount("u1", "secret", "Ann").setMobile("u1", "13800000009");
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "WayChat").addDept("2", "1", "Sales")
                .addEmp("u1", "u1", "Ann", "2", appKey, "13800000009").setEmpField("u1", "positionname", "Buyer");
        try {
            MucSdk.getInstance().pwdLogin("u1", "secret").blockingFirst();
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
            // the user's department path and position, and the phone, each under its title
            RecyclerView positions = myInfo.mBinding.positionList;
            for (int i = 0; i < 250 && !(positions.getAdapter() != null && "13800000009".contentEquals(myInfo.mBinding.myInfoPhone.getText())); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            positions.measure(0, 0);
            positions.layout(0, 0, 480, 400);
            View position = positions.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("WayChat/Sales_Buyer", ((TextView) position.findViewById(R.id.my_info_position)).getText().toString());
            assertEquals(myInfo.getString(R.string.p_contacts_vcard_label_position), ((TextView) position.findViewById(R.id.my_info_position_title)).getText().toString());
            assertEquals(View.VISIBLE, myInfo.mBinding.telLayout.getVisibility());
            assertEquals("13800000009", myInfo.mBinding.myInfoPhone.getText().toString());
            assertEquals(myInfo.getString(R.string.p_contacts_vcard_label_phone), myInfo.mBinding.myInfoPhoneTitle.getText().toString());
            assertEquals(myInfo.getString(R.string.p_me_my_info_name), myInfo.mBinding.myInfoNameTitle.getText().toString());
        } finally {
            directory.stop();
            signIn.stop();
        }
    }
}
