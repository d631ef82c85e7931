package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.session.setting.GroupManageActivity;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.setting.GroupSettingActivityTest;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import imserver.ImServerStandIn;
import stubserver.DirectoryServer;

/**
 * A group's members, from the signed-in home screen: alice owns "Launch crew" with bob and carol;
 * its chat's settings open the members, and Manage group sets the managers and hands the group over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupMemberActivityTest {

    private ImServerStandIn server;
    private DirectoryServer directory;
    private MainActivity home;
    private V5ChatActivity chat;
    private GroupManageActivity manage;
    /** What Manage group started the members' screen with. */
    private Intent opening;
    /** The screens opened, closed in turn as the user goes back, and all after each test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        server = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("100", null, "WayChat").addDept("110", "100", "Engineering").addDept("120", "100", "Sales")
                .addEmp("alice", "alice", "Alice Wang", "110", appKey, null)
                .addEmp("bob", "bob", "Bob Li", "120", appKey, null)
                .addEmp("carol", "carol", "Carol Zhang", "110", appKey, null)
                .setEmpField("alice", "positionname", "Software engineer");
        V5ChatActivityTest.connect("alice");
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        home = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0));
        GroupManager.get().create(new String[]{"bob", "carol"}, null, null, "head", "alice", "Launch crew", 0, null);
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
        MIMClient.disconnect();
        DatabaseManager.release();
        server.close();
        directory.stop();
    }

    private void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /** The screen of that class that the activity started last. */
    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && screen.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /** Signs the one who is signed in out and the account in, as a user of another phone, on its home screen. */
    private void switchTo(String account) throws Exception {
        closeAll();
        GroupSettingActivityTest.switchTo(account);
        home = open(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 0));
    }

    /** From the home screen: the group's row, its chat, and the chat's settings. */
    private GroupSettingActivity settings() throws Exception {
        return settings("Launch crew");
    }

    /** From the home screen: the group's row (that shows the text), its chat, and the chat's settings. */
    private GroupSettingActivity settings(String row) throws Exception {
        StickerCore.getInstance().setUserId(MIMClient.getUsername());
        RecyclerView list = ((V5SessionFragment) home.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
        View[] title = new View[1];
        await(() -> {
            V5ChatActivityTest.layout(list);
            return (title[0] = V5ChatActivityTest.withText(list, row)) != null;
        });
        assertNotNull(GroupSettingActivityTest.texts(list), title[0]);
        ((V5SessionAdapterHolder) list.getChildViewHolder(V5ChatActivityTest.row(title[0]))).getSurfaceLayout().performClick();
        chat = open(V5ChatActivity.class, MainActivityTest.next(V5ChatActivity.class));
        shadowOf(chat).clickMenuItem(R.id.chat_setting);
        return open(GroupSettingActivity.class, next(chat, GroupSettingActivity.class));
    }

    /** The settings' member row opens the members. */
    private GroupMemberActivity members(GroupSettingActivity settings) throws Exception {
        View row = settings.mBinding.settingOptions.optionMember;
        await(() -> GroupSettingActivityTest.texts(row).contains("people"));
        row.performClick();
        return shown(open(GroupMemberActivity.class, next(settings, GroupMemberActivity.class)), "Bob Li");
    }

    /** The members' screen once it lists the name. */
    private static GroupMemberActivity shown(GroupMemberActivity screen, String name) throws InterruptedException {
        await(() -> row(screen, name) != null);
        return screen;
    }

    /** The member's row (its head, name, subtitle and label) on the screen, null when it is not listed. */
    private static View row(GroupMemberActivity screen, String name) {
        View list = screen.findViewById(R.id.group_member_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View found = V5ChatActivityTest.withText(list, name);
        return found == null ? null : (View) found.getParent();
    }

    private static String label(GroupMemberActivity screen, String name) {
        TextView note = row(screen, name).findViewById(R.id.note_tv);
        return note.getVisibility() == View.VISIBLE ? note.getText().toString() : "";
    }

    /** The group's chat shows the text, or one of the others (a member named as the phone knows her). */
    private void chatShows(String text, String... others) throws InterruptedException {
        View list = chat.findViewById(R.id.chat_list_view);
        BooleanSupplier shows = () -> {
            V5ChatActivityTest.layout(list);
            boolean found = V5ChatActivityTest.withText(list, text) != null;
            for (String other : others) {
                found |= V5ChatActivityTest.withText(list, other) != null;
            }
            return found;
        };
        await(shows);
        assertTrue(text, shows.getAsBoolean());
    }

    private static void save(Activity screen, String file) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the item of the screen's tool bar. */
    private static void menu(GroupMemberActivity screen, int item) {
        screen.getToolbar().getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View checkbox(GroupMemberActivity screen, String name) {
        return row(screen, name).findViewById(R.id.checkbox);
    }

    /** From the settings: Manage group, then its row of that text, which opens the members. */
    private GroupMemberActivity fromManage(GroupSettingActivity settings, int text) throws Exception {
        View entrance = settings.mBinding.settingOptions.optionManager;
        await(entrance::isShown);
        entrance.performClick();
        manage = open(GroupManageActivity.class, next(settings, GroupManageActivity.class));
        View[] row = new View[1];
        await(() -> (row[0] = V5ChatActivityTest.withText(manage.findViewById(android.R.id.content), manage.getString(text))) != null);
        row[0].performClick();
        opening = next(manage, GroupMemberActivity.class);
        return shown(open(GroupMemberActivity.class, opening), "Bob Li");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMembersShowHeadsNamesWithDepartmentsTheOwnersLabelAndLetterHeaders() throws Exception {
        GroupMemberActivity members = members(settings());
        await(() -> row(members, "Carol Zhang") != null && ((ImageView) row(members, "Carol Zhang").findViewById(R.id.icon_iv)).getDrawable() != null);
        save(members, "screen-group-members.png");
        assertEquals("Owner", label(members, "Alice Wang"));
        assertEquals("", label(members, "Bob Li"));
        assertNotNull(V5ChatActivityTest.withText(row(members, "Alice Wang"), "Engineering | Software engineer"));
        assertNotNull(V5ChatActivityTest.withText(row(members, "Bob Li"), "Sales"));
        assertNotNull(((ImageView) row(members, "Bob Li").findViewById(R.id.icon_iv)).getDrawable());
        View list = members.findViewById(R.id.group_member_list);
        assertNotNull(V5ChatActivityTest.withText(list, "B"));
        assertNotNull(V5ChatActivityTest.withText(list, "C"));
    }


    @Test
    public void theOwnerPicksCarolAndRemovesHer() throws Exception {
        GroupMemberActivity members = members(settings());
        menu(members, R.id.action_group_member_remove);
        row(members, "Carol Zhang").performClick();
        menu(members, R.id.action_group_member_done);
        await(() -> row(members, "Carol Zhang") == null);
        assertNull(row(members, "Carol Zhang"));
        assertNotNull(row(members, "Bob Li"));
        chatShows("Carol Zhang got removed from the group", "carol got removed from the group");

        switchTo("bob");
        settings();
        chatShows("Carol Zhang got removed from the group", "carol got removed from the group");

        switchTo("carol");
        RecyclerView list = ((V5SessionFragment) home.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
        await(() -> {
            V5ChatActivityTest.layout(list);
            return V5ChatActivityTest.withText(list, "you got removed from the group") != null;
        });
        assertNotNull(GroupSettingActivityTest.texts(list), V5ChatActivityTest.withText(list, "you got removed from the group"));
    }

    @Test
    public void theOwnerMakesBobAnAdminWhoThenMayPickCarolButNotAlice() throws Exception {
        GroupSettingActivity settings = settings();
        GroupMemberActivity admins = fromManage(settings, R.string.p_session_group_manage_admins);
        row(admins, "Bob Li").performClick();
        menu(admins, R.id.action_group_member_done);
        await(admins::isFinishing);
        chatShows("Admin rights were given to bob");
        assertEquals("Admin", label(members(settings), "Bob Li"));

        // bob's row is the group's, and opens it
        switchTo("bob");
        GroupMemberActivity members = members(settings());
        menu(members, R.id.action_group_member_remove);
        assertTrue(checkbox(members, "Carol Zhang").isEnabled());
        assertFalse(checkbox(members, "Alice Wang").isEnabled());
    }

    @Test
    public void theOwnerHandsTheGroupToBob() throws Exception {
        GroupSettingActivity settings = settings();
        GroupMemberActivity transfer = fromManage(settings, R.string.p_session_group_manage_transfer);
        row(transfer, "Bob Li").performClick();
        await(transfer::isFinishing);
        shadowOf(manage).receiveResult(opening, shadowOf(transfer).getResultCode(), null);
        assertTrue(manage.isFinishing());
        chatShows("The group owner is now bob");
        await(() -> !settings.mBinding.settingOptions.optionManager.isShown());
        assertFalse(settings.mBinding.settingOptions.optionManager.isShown());
        GroupMemberActivity members = members(settings);
        assertEquals("Owner", label(members, "Bob Li"));
        assertEquals("", label(members, "Alice Wang"));
    }

    @Test
    public void aPlainMemberSeesNoEditEntrance() throws Exception {
        switchTo("carol");
        GroupSettingActivity settings = settings();
        GroupMemberActivity members = members(settings);
        assertFalse(members.getToolbar().getMenu().findItem(R.id.action_group_member_remove).isVisible());
        assertFalse(settings.mBinding.settingOptions.optionManager.isShown());
        assertEquals(View.GONE, checkbox(members, "Bob Li").getVisibility());
    }
}
