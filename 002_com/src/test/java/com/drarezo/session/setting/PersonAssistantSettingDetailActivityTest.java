package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.activity.PersonAssistantDetailActivity;
import com.drarezo.contacts.activity.PersonAssistantSettingActivity;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.SettingOptionView;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.sql.SQLException;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.SessionManager2;
import imserver.ImServerStandIn;

import stubserver.AssistantServer;
import stubserver.SignInServer;

/** The personal assistant's entry on the contacts tab opens its chat, whose settings list its businesses and switch their reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class PersonAssistantSettingDetailActivityTest {

    private SignInServer muc;
    private AssistantServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (muc != null) {
            muc.stop();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theAssistantsChatOpensItsSettingsWhereABusinessReminderIsSwitchedOn() throws Exception {
        muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        server = new AssistantServer(Uri.parse(BuildConfigHelper.baseHost()).getPort())
                .setPersonAssistant("assistant-1", "My assistant", BuildConfigHelper.appKey(), true)
                .addBusiness("b1", "Travel", "Books trips", "Say where to", true);
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        MrmSdk.Companion.getInstance().setRestClient(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        ContactsFragment contacts = (ContactsFragment) main.getHomeFragment().getCurrentFragment();
        View entry = contacts.headerView.findViewById(R.id.person_assistant_layout);
        await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();

        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, next(main)).setup().get();
        shadowOf(chat).clickMenuItem(R.id.chat_setting);
        PersonAssistantSettingDetailActivity settings = Robolectric.buildActivity(PersonAssistantSettingDetailActivity.class, next(chat)).setup().get();
        assertEquals("My assistant", ((TextView) settings.findViewById(R.id.name_tv)).getText().toString());
        settings.findViewById(R.id.person_assistant_setting).performClick();

        PersonAssistantSettingActivity list = Robolectric.buildActivity(PersonAssistantSettingActivity.class, next(settings)).setup().get();
        RecyclerView businesses = list.findViewById(R.id.person_assistant_setting_recycle_view);
        await(() -> businesses.getAdapter().getItemCount() == 1);
        businesses.measure(0, 0);
        businesses.layout(0, 0, 480, 1000);
        businesses.findViewHolderForAdapterPosition(0).itemView.performClick();
        PersonAssistantDetailActivity detail = Robolectric.buildActivity(PersonAssistantDetailActivity.class, next(list)).setup().get();
        ((SettingOptionView) detail.findViewById(R.id.person_assistant_chat_sticky_top)).setChecked(true);
        await(() -> server.status(MucSdk.accessToken(), "b1") == 1);
    }

    @Test
    public void pinningAChatThatHasNoSessionYetPutsItOnTheMessagesTab() throws Exception {
        try (ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            V5ChatActivityTest.connect("alice");
            TeamInfo team = GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Project", 0, null);
            await(() -> query(team.getTeam_id()) != null);
            SessionManager2.get().delete(team.getTeam_id());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            RecyclerView list = ((V5SessionFragment) main.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
            PersonAssistantSettingDetailActivity settings = Robolectric.buildActivity(PersonAssistantSettingDetailActivity.class,
                    PersonAssistantSettingDetailActivity.Companion.intent(main).sid(team.getTeam_id()).name("Project").get()).setup().get();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            V5ChatActivityTest.layout(list);
            assertNull(V5ChatActivityTest.withText(list, "Project"));

            ((Switch) settings.findViewById(R.id.sticky_switch)).setChecked(true);
            await(() -> {
                V5ChatActivityTest.layout(list);
                return V5ChatActivityTest.withText(list, "Project") != null;
            });
            assertTrue(query(team.getTeam_id()).isTop());
        } finally {
            MIMClient.disconnect();
            DatabaseManager.release();
        }
    }

    private static IMSession query(String sid) {
        try {
            return SessionManager2.get().query(sid);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
