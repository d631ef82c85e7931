package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.AtMeListActivity;
import com.drarezo.session.activity.MuteAlertsActivity;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.session.setting.GroupSettingActivityTest;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.SettingOptionView;
import com.gedc.waychat.R;
import com.drarezo.todo.TodoListNewActivity;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import imserver.Colleague;
import imserver.ImServerStandIn;
import stubserver.SignInServer;

/**
 * The session tab's entrances: their labels and the handle-later count, and the lists they open from
 * the session tab (the @me and later ones shown and tappable at a count of 0, the @me one counting a
 * mention); the desktop's, shown while the user is signed in on a computer, the mute alerts,
 * under which a message posts no notification until the computer signs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class HomeEntranceViewTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    static IMMessage todo(String sid, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setMid(sid + timestamp);
        message.setFId("bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody("later " + timestamp);
        message.setTimestamp(timestamp);
        message.setFlags(0x10);
        MessageStore.getInstance().createOrUpdate(message);
        return message;
    }

    /** Lets the counts read on the io scheduler come back to the main thread. */
    static void await(View view, CharSequence[] text) throws InterruptedException {
        for (int i = 0; i < 100 && text[0].length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            text[0] = ((android.widget.TextView) view).getText();
        }
    }

    /** Lays the entrances out: the entrance shows its icon, its words for a reader and its count, with room to be tapped. */
    static void assertShown(PSessionViewHomeEntrancesBinding entrances, android.widget.TextView entrance, String count) {
        View root = entrances.getRoot();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        assertEquals(count, entrance.getText().toString());
        assertNotNull(entrance.getCompoundDrawablesRelative()[0]);
        assertTrue(entrance.getContentDescription().length() > 0 && entrance.getWidth() > 0 && entrance.getHeight() > 0);
    }

    @Test
    public void showsTheLabelsAndTheHandleLaterCount() throws Exception {
        todo("0bob@app", 100);
        todo("0ann@app", 200);
        PSessionViewHomeEntrancesBinding binding = PSessionViewHomeEntrancesBinding.inflate(LayoutInflater.from(activity));
        CharSequence[] later = {binding.laterOnText.getText()};
        await(binding.laterOnText, later);

        assertEquals("2", later[0].toString());
        assertShown(binding, binding.laterOnText, "2");
        assertEquals("To-do", binding.backlogText.getText().toString());
        assertEquals("Schedule", binding.scheduleText.getText().toString());
        assertEquals("Mail", binding.emailText.getText().toString());
        assertEquals("", binding.atText.getText().toString());
        // nobody is signed in on a computer
        assertEquals(View.GONE, binding.pcIcon.getVisibility());
    }

    /** Lets the main looper and the background work run until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    @Test
    public void theSessionTabsEntrancesOpenTheAtMeListTheMuteAlertsOnceADesktopSignsInAndTheLaterList() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try (ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort())) {
            // signing in connects the IM client
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            PSessionViewHomeEntrancesBinding binding = PSessionViewHomeEntrancesBinding.bind(main.findViewById(R.id.home_entrance_view));
            // at 0 the @me and later entrances show their icons, with room to be tapped
            assertShown(binding, binding.atText, "");
            assertShown(binding, binding.laterOnText, "");
            binding.atText.performClick();
            assertNotNull(MainActivityTest.next(AtMeListActivity.class));
            assertEquals(View.GONE, binding.pcIcon.getVisibility());
            V5SessionFragment sessions = (V5SessionFragment) main.getHomeFragment().getCurrentFragment();
            String bob = "0bob@" + BuildConfigHelper.appKey();
            try (Colleague desktop = new Colleague("alice", "Windows")) {
                await(() -> binding.pcIcon.getVisibility() == View.VISIBLE);
                binding.pcIcon.performClick();
                Intent muteScreen = MainActivityTest.next(MuteAlertsActivity.class);
                assertNotNull(muteScreen);
                // alerts muted while the desktop is online: bob's message comes to the session list, and posts no notification
                MuteAlertsActivity mute = Robolectric.buildActivity(MuteAlertsActivity.class, muteScreen).setup().get();
                ((SettingOptionView) mute.findViewById(com.branoro.connect.R.id.option_mute_alerts)).setChecked(false);
                im.sendText("bob", "alice", BuildConfigHelper.appKey(), "Lunch?");
                await(() -> sessions.adapter.getList().stream().anyMatch(session -> String.valueOf(session.getSubTitle()).contains("Lunch?")));
                assertNull(GroupSettingActivityTest.shown(bob));
            }
            await(() -> binding.pcIcon.getVisibility() == View.GONE);
            // the desktop offline: bob's next message posts one
            im.sendText("bob", "alice", BuildConfigHelper.appKey(), "Still on?");
            await(() -> GroupSettingActivityTest.shown(bob) != null);
            binding.laterOnText.performClick();
            assertNotNull(MainActivityTest.next(TodoListNewActivity.class));
            // a colleague's mention: the @me entrance counts 1
            try (Colleague bobsPhone = new Colleague("bob", "Android")) {
                bobsPhone.send(bobsPhone.createTeam("Project", "alice"), "@alice lunch?", "alice");
                await(() -> "1".contentEquals(binding.atText.getText()));
                assertShown(binding, binding.atText, "1");
            }
        } finally {
            MIMClient.disconnect();
            server.stop();
        }
    }
}
