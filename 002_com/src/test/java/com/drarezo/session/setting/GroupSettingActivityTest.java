package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.utils.GroupUtil;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.activity.StarSessionListActivity;
import com.drarezo.session.model.ModelReturnInfo;
import com.drarezo.session.model.StarSessionListModel;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.bean.SettingBean;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.connect.databinding.PSessionGroupSettingNavBinding;
import com.drarezo.session.roaming.RoamingMediaActivity;
import com.gedc.waychat.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import app.groupfile.FileShareHelper;
import app.groupfile.GroupBulletinHelper;
import app.im.notice.AidConfig;
import imserver.ImServerStandIn;
import stubserver.FileCenterServer;
import stubserver.GroupCategoryServer;
import stubserver.StandIns;

/** A group's settings, for a group made on the stand-in IM server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupSettingActivityTest {

    private ImServerStandIn server;
    private GroupCategoryServer categories;
    private FileCenterServer fileCenter;
    /** Screens opened, closed after each test: the chooser's selection is shared while one is open. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        categories = new GroupCategoryServer(StandIns.port(BuildConfigHelper.immApi()), server::getTeam);
        fileCenter = new FileCenterServer(StandIns.port(BuildConfigHelper.baseHost()), server::postBulletin);
        V5ChatActivityTest.connect("alice");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        MIMClient.disconnect();
        DatabaseManager.release();
        server.close();
        categories.stop();
        fileCenter.stop();
    }

    /** Signs the one who is signed in out, and the account in, as a user of another phone. */
    public static void switchTo(String account) throws Exception {
        MIMClient.disconnect();
        DatabaseManager.release();
        V5ChatActivityTest.connect(account);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String texts(View view) {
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

    /** The view's top on the screen. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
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
        // the switch rows are named
        assertTrue(texts(activity.mBinding.settingOptions.starSwitch).contains("Star this group"));
        assertTrue(texts(activity.mBinding.settingOptions.stickySwitch).contains("Pin this chat"));
        assertTrue(texts(activity.mBinding.settingOptions.optionMuteSwitch).contains("Mute notifications"));
    }

    /** Whether the picture has opaque pixels darker than white and the ring's light grey (and what lies between them): a member's tile. */
    private static boolean tiled(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap picture = ((BitmapDrawable) view.getDrawable()).getBitmap();
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int pixel = picture.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel))) < 0xd0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupWithNoPictureOfItsOwnShowsItsMembersHeadsOnItsInformation() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);
        settings.mBinding.settingOptions.optionGroupInfo.performClick();
        GroupInfoActivity info = open(GroupInfoActivity.class, next(settings, GroupInfoActivity.class));
        await(() -> tiled(info.binding.groupInfoIcon));
        assertTrue("the group's picture: " + info.binding.groupInfoIcon.getDrawable(), tiled(info.binding.groupInfoIcon));
    }

    /** Alice's chat with the group open, and the settings that its menu opens. */
    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private GroupSettingActivity settingsFromTheChat(TeamInfo team) throws Exception {
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId(MIMClient.getUsername());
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
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && screen.getName().equals(from.getPackageManager().resolveActivity(started[0], 0).activityInfo.name));
        return started[0];
    }

    @Test
    public void fromTheChatsSettingsAMemberIsAdded() throws Exception {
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
        assertNotNull(dave[0]);
        assertEquals(4, server.getTeam(team.getTeam_id()).getAsJsonArray("members").size());
    }

    /** The message notification shown for the session, null when there is none. */
    public static Notification shown(String sid) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification each : manager.getActiveNotifications()) {
            if (sid.equals(each.getTag())) {
                return each.getNotification();
            }
        }
        return null;
    }

    /** The session of the sid that the session list shows, null when there is none. */
    private static IMSession session(String sid) {
        try {
            return SessionManager2.getInstance().query(sid);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user goes back out of the chat and its settings: the group's messages then come unread. */
    private void leaveTheChat() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void fromTheChatsSettingsTheGroupIsMutedItsMessagesArriveMutedAndItIsUnmuted() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);

        settings.mBinding.settingOptions.optionMuteSwitch.setChecked(true);
        await(() -> server.getCache("alice") != null && !SettingBean.getInstance().needNotify(team.getTeam_id()));
        assertEquals("m", server.getCache("alice").getAsJsonObject("group_id").get(team.getTeam_id()).getAsString());
        leaveTheChat();
        server.sendTeamText("bob", team.getTeam_id(), "quiet please");
        await(() -> MessageStore.getInstance().queryLast(team.getTeam_id()) != null && "quiet please".equals(MessageStore.getInstance().queryLast(team.getTeam_id()).getBody()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(team.getTeam_id()));

        settings = settingsFromTheChat(team);
        settings.mBinding.settingOptions.optionMuteSwitch.setChecked(false);
        // the phone takes the saved setting back from the server's answer
        await(() -> !server.getCache("alice").getAsJsonObject("group_id").has(team.getTeam_id()) && SettingBean.getInstance().needNotify(team.getTeam_id()));
        assertFalse(server.getCache("alice").getAsJsonObject("group_id").has(team.getTeam_id()));
        leaveTheChat();
        server.sendTeamText("bob", team.getTeam_id(), "all clear");
        await(() -> shown(team.getTeam_id()) != null);
        assertNotNull(shown(team.getTeam_id()));
    }

    @Test
    public void fromTheChatsSettingsTheOwnerDismissesTheGroup() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);

        settings.mBinding.settingOptions.optionExit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertNull(server.getTeam(team.getTeam_id()));

        // the owner's phone takes the notice too, under her group notices' session, before she signs out
        await(() -> MessageStore.getInstance().queryLast(AidConfig.sessionId("team", "alice")) != null);

        // Bob signs in: the notice waits for him, under his group notices' session
        switchTo("bob");
        String notices = AidConfig.sessionId("team", "bob");
        await(() -> MessageStore.getInstance().queryLast(notices) != null);
        IMMessage notice = MessageStore.getInstance().queryLast(notices);
        assertEquals(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_DISMISSED, notice.getMessageSubType());
        assertEquals("The group was dismissed", GroupUtil.getNotice(RuntimeEnvironment.getApplication(), notice).toString());
    }

    @Test
    public void fromTheChatsSettingsAMemberLeavesAndTheOthersSeeIt() throws Exception {
        switchTo("bob");
        TeamInfo team = GroupManager.get().create(new String[]{"alice", "carol"}, null, null, "head", "bob", "Project", 0, null);
        // the maker's phone takes the group's joined notice before he signs out
        await(() -> MessageStore.getInstance().queryLast(team.getTeam_id()) != null);
        switchTo("alice");
        // Alice's phone knows the group, as a member's does, and lists its session
        GroupManager.get().getTeam(team.getTeam_id(), DataFetchType.REMOTE);
        server.sendTeamText("bob", team.getTeam_id(), "Welcome");
        await(() -> session(team.getTeam_id()) != null);
        GroupSettingActivity settings = settingsFromTheChat(team);
        await(() -> texts(settings.mBinding.settingOptions.optionExit).contains("Leave the group"));

        settings.mBinding.settingOptions.optionExit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertEquals(2, server.getTeam(team.getTeam_id()).getAsJsonArray("members").size());
        // the group's session goes from her list, and its chat closes
        android.app.Activity chat = (android.app.Activity) opened.get(0).get();
        await(() -> session(team.getTeam_id()) == null && chat.isFinishing());
        assertNull(session(team.getTeam_id()));
        assertTrue(chat.isFinishing());

        // Bob signs in: the group's chat tells him that Alice left
        switchTo("bob");
        await(() -> MessageStore.getInstance().queryLast(team.getTeam_id()) != null
                && MessageStore.getInstance().queryLast(team.getTeam_id()).getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED);
        IMMessage notice = MessageStore.getInstance().queryLast(team.getTeam_id());
        assertEquals(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED, notice.getMessageSubType());
        assertEquals("alice left the group", GroupUtil.getNotice(RuntimeEnvironment.getApplication(), notice).toString());
    }

    @Test
    public void fromTheChatsSettingsTheGroupIsStarredAndFoundUnderStarred() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);

        settings.mBinding.settingOptions.starSwitch.findViewById(com.drarezo.ui.R.id.setting_option_switch).performClick();
        await(() -> !GroupManagerProvider.getInstance().getLocalCategoryGroupList().isEmpty());
        assertTrue(settings.mBinding.settingOptions.starSwitch.isChecked());

        StarSessionListActivity starred = open(StarSessionListActivity.class, new Intent(RuntimeEnvironment.getApplication(), StarSessionListActivity.class));
        RecyclerView list = starred.findViewById(R.id.recycler_view);
        await(() -> {
            V5ChatActivityTest.layout(list);
            return V5ChatActivityTest.withText(list, "Project") != null;
        });
        assertNotNull(V5ChatActivityTest.withText(list, "Project"));
    }

    @Test
    public void withTheDirectoryOutTheStarredListHasTheContactsOfEveryContactGroupKeptOnThePhone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (String[] entry : new String[][]{{"g1", "bob"}, {"g2", "carol"}}) {
            ContactGroup group = new ContactGroup();
            group.id = entry[0];
            OrgDaoFactory.getContactGroupDao(app).create(group);
            ContactUserMap contact = new ContactUserMap();
            contact.uid = entry[1];
            contact.appKey = BuildConfigHelper.appKey();
            contact.groupId = entry[0];
            OrgDaoFactory.getContactUserMapDao(app).createIfOrUpdate(contact);
        }
        StarSessionListModel model = new StarSessionListModel();
        model.getLiveData();
        model.refreshData();
        await(() -> model.getLiveData().getValue().getType() == ModelReturnInfo.LOAD_DATA_SUCCESS);
        List<String> uids = new ArrayList<>();
        for (IMSession session : model.getLiveData().getValue().getData()) {
            uids.add(session.getUid());
        }
        assertTrue(uids.toString(), uids.contains("bob") && uids.contains("carol"));
    }

    @Test
    public void fromTheChatsSettingsTheHistoryIsCleared() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        server.sendTeamText("bob", team.getTeam_id(), "old news");
        await(() -> MessageStore.getInstance().queryLast(team.getTeam_id()) != null);
        GroupSettingActivity settings = settingsFromTheChat(team);

        settings.mBinding.settingOptions.optionClear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Chat history cleared".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Chat history cleared", ShadowToast.getTextOfLatestToast());
        assertNull(MessageStore.getInstance().queryLast(team.getTeam_id()));
    }

    @Test
    public void theGroupsFilesPageIsGivenTheGroupsAppKey() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);
        settings.mBinding.settingNavLayout.llFile.performClick();
        next(settings, ModuleWebActivity.class);
        JSONObject files = PluginBean.getInstance(settings).mExtras.getJSONObject(FileShareHelper.GROUP_FILES_PLUGIN);
        assertEquals(team.getApp_key(), files.getString("toAppKey"));
    }

    @Test
    public void theSpacePageIsGivenTheUsersName() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);
        PluginBean.getInstance(settings).mExtras.remove(PluginBean.DEFAULT_EXTRA_KEY);
        await(() -> {
            settings.mBinding.settingNavLayout.llCoco.performClick();
            return PluginBean.getInstance(settings).mExtras.has(PluginBean.DEFAULT_EXTRA_KEY);
        });
        JSONObject space = PluginBean.getInstance(settings).mExtras.getJSONObject(PluginBean.DEFAULT_EXTRA_KEY);
        assertEquals("alice", space.getJSONObject("store").getJSONObject("roleData").getString("name"));
    }

    @Test
    public void fromTheChatsSettingsANoticeIsPostedAndTheMembersSeeItAndTheFilesAndPicturesOpen() throws Exception {
        TeamInfo team = GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Project", 0, null);
        GroupSettingActivity settings = settingsFromTheChat(team);
        // the entrances along the top, side by side, each its icon over its name, under the group's
        // head in the app bar (its avatar, name and ID), as the screen draws them
        PSessionGroupSettingNavBinding nav = settings.mBinding.settingNavLayout;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notice|Space|Files|Pictures|Videos|", texts(nav.getRoot()));
        assertTrue(nav.ivBulletin.getHeight() > 0 && nav.tvBulletin.getTop() >= nav.ivBulletin.getBottom() && nav.llFile.getLeft() >= nav.llCoco.getRight());
        assertTrue(nav.llBulletin.isShown() && nav.llBulletin.getWidth() > 0 && nav.llBulletin.getHeight() > 0);
        assertTrue(settings.mBinding.tvId.isShown() && settings.mBinding.tvId.getWidth() > 0 && settings.mBinding.tvId.getTop() >= settings.mBinding.tvName.getBottom());
        assertTrue(top(nav.llBulletin) >= top(settings.mBinding.tvId) + settings.mBinding.tvId.getHeight()
                && top(nav.llBulletin) >= top(settings.mBinding.ivIcon) + settings.mBinding.ivIcon.getHeight());

        nav.llBulletin.performClick();
        Intent page = next(settings, ModuleWebActivity.class);
        assertEquals(BuildConfigHelper.baseHost() + "/filecenter/bulletin/", page.getStringExtra("url"));
        JSONObject extras = PluginBean.getInstance(settings).mExtras.getJSONObject(GroupBulletinHelper.GROUP_BULLETIN_PLUGIN);
        assertEquals("1", extras.getString("role"));

        // the page's script (no script runs here) posts the notice that the owner typed
        HttpURLConnection post = (HttpURLConnection) new URL(page.getStringExtra("url") + "save").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(new JSONObject().put("sid", extras.getString("sid")).put("account", "alice")
                .put("subject", "Plans").put("content", "Meeting at three").toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());

        // the members' chat shows it
        RecyclerView chat = ((android.app.Activity) opened.get(0).get()).findViewById(R.id.chat_list_view);
        await(() -> {
            V5ChatActivityTest.layout(chat);
            return V5ChatActivityTest.withText(chat, "Meeting at three") != null;
        });
        assertNotNull(V5ChatActivityTest.withText(chat, "Meeting at three"));

        // the group's files page, as its owner, and its pictures
        nav.llFile.performClick();
        assertEquals(BuildConfigHelper.baseHost() + "/filecenter/", next(settings, ModuleWebActivity.class).getStringExtra("url"));
        JSONObject files = PluginBean.getInstance(settings).mExtras.getJSONObject(FileShareHelper.GROUP_FILES_PLUGIN);
        assertEquals(team.getTeam_id(), files.getString("sid"));
        assertEquals("1", files.getString("role"));
        nav.llImage.performClick();
        assertEquals(team.getTeam_id(), next(settings, RoamingMediaActivity.class).getStringExtra("sid"));
    }
}
