package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import imserver.ImServerStandIn;

/** A group's settings, for a group made on the stand-in IM server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupSettingActivityTest {

    private ImServerStandIn server;
    /** Screens opened, closed after each test: the chooser's selection is shared while one is open. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MIMClient.connect(MIMSdkOption.builder().username("alice").accessToken("token-a").empId("alice").build());
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        MIMClient.disconnect();
        DatabaseManager.release();
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void theSettingsOfAGroupShowItsNameAndItsMemberCount() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class)
                .putExtra(GroupSettingActivity.EXTRA_SID, team.getTeam_id());
        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        View members = activity.mBinding.settingOptions.optionMember;
        await(() -> texts(members).contains("3 people"));

        assertEquals("Project", activity.mBinding.tvName.getText().toString());
        assertTrue(texts(members), texts(members).contains("3 people"));
    }

    /** Alice's chat with the group open, and the settings that its menu opens. */
    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private GroupSettingActivity settingsFromTheChat(TeamInfo team) throws Exception {
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("alice");
        UserInfo alice = new UserInfo();
        alice.setUid("alice");
        alice.setName("Alice");
        MucSdk.getInstance().getLoginInfo().setUserInfo(alice);
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid(team.getTeam_id()).uid(team.getTeam_id()).name("Project").get();
        V5ChatActivity chat = open(V5ChatActivity.class, intent);
        shadowOf(chat).clickMenuItem(R.id.chat_setting);
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        GroupSettingActivity activity = open(GroupSettingActivity.class, settings);
        await(() -> texts(activity.mBinding.settingOptions.optionMember).contains("3 people"));
        return activity;
    }

    /** The screen of that class that the activity started (others it started meanwhile aside). */
    private static Intent next(android.app.Activity from, Class<?> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && screen.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    @Test
    public void fromTheChatsSettingsAMemberIsAddedAndRemoved() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);
        View members = settings.mBinding.settingOptions.optionMember;

        // the owner's strip: the members, then the add cell
        RecyclerView strip = settings.mBinding.settingOptions.recycleView;
        await(() -> strip.getAdapter().getItemCount() == 4);
        V5ChatActivityTest.layout(strip);
        strip.findViewHolderForAdapterPosition(strip.getAdapter().getItemCount() - 1).itemView.performClick();
        ChooseActivity choose = open(ChooseActivity.class, next(settings, ChooseActivity.class));
        choose.setResult(UserSelectedItem.compact("dave"));
        choose.findViewById(R.id.ok_btn).performClick();
        await(() -> texts(members).contains("4 people"));
        assertTrue(texts(members), texts(members).contains("4 people"));

        members.performClick();
        Intent list = next(settings, GroupMemberActivity.class);
        GroupMemberActivity memberList = open(GroupMemberActivity.class, list);
        View[] dave = new View[1];
        await(() -> {
            V5ChatActivityTest.layout(memberList.findViewById(R.id.group_member_list));
            return (dave[0] = V5ChatActivityTest.withText(memberList.findViewById(R.id.group_member_list), "dave")) != null;
        });
        View row = dave[0];
        while (row.findViewById(R.id.delete_member) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete_member).performClick();
        await(() -> texts(members).contains("3 people"));
        assertTrue(texts(members), texts(members).contains("3 people"));
        assertEquals(3, server.getTeam(team.getTeam_id()).getAsJsonArray("members").size());
    }

    @Test
    public void fromTheChatsSettingsTheGroupIsMutedAndDismissed() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);

        settings.mBinding.settingOptions.optionMuteSwitch.setChecked(true);
        await(() -> server.getCache("alice") != null);
        assertEquals("m", server.getCache("alice").getAsJsonObject("group_id").get(team.getTeam_id()).getAsString());

        settings.mBinding.settingOptions.optionExit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertNull(server.getTeam(team.getTeam_id()));
    }
}
