package com.drarezo.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.GroupActivity;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.fragment.GroupFragment;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import imserver.Colleague;
import imserver.ImServerStandIn;
import stubserver.DirectoryServer;
import stubserver.GroupCategoryServer;
import stubserver.SignInServer;
import stubserver.StandIns;

/**
 * The contacts tab lists the user's own contacts from the directory; a contact's card unfollows one;
 * its organization entrance opens the tree, each department with its member count; its groups entrance
 * opens My groups, under the watermark, in their sections (or the tip for a user in no group), where a
 * long press unstars a starred group and a tap opens the group's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ContactsFragmentTest {

    private SignInServer signIn;
    private DirectoryServer directory;

    @Before
    public void setUp() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), appKey).addAccount("alice", "secret", "Alice Wang");
        directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "WayChat").addDept("2", "1", "Sales")
                .addEmp("alice", "alice", "Alice Wang", "1", appKey, null)
                .addEmp("bob", "bob", "Bob Li", "2", appKey, null)
                .addContact("alice", null, DirectoryServer.DEFAULT_GROUP, "bob", appKey);
        MIMClient.disconnect();
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        // the IM connect that signing in starts fails, with no IM server up yet, before a test
        // connects: later, it would end the test's connection
        idleUntil(() -> MIMClient.getStatus() == StatusCode.CONNECT_FAILED);
    }

    @After
    public void tearDown() {
        directory.stop();
        signIn.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabListsTheUsersContactsAndUnfollowingOnACardTakesOneOff() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // the user picks the contacts tab once the home screen shows its tabs
        idleUntil(() -> main.getHomeFragment().binding.viewPager.getChildCount() > 1);
        main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
        ContactsFragment contacts = (ContactsFragment) main.getHomeFragment().getCurrentFragment();
        // the header, the group's title and its contact
        idleUntil(() -> contacts.mBinding != null && contacts.mBinding.recyclerView.getAdapter().getItemCount() == 3
                && contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(2) != null);
        RecyclerView list = contacts.mBinding.recyclerView;
        assertEquals(DirectoryServer.DEFAULT_GROUP + main.getString(R.string.p_contacts_group_member_num, 1), text(list, 1, R.id.title));
        assertEquals("Bob Li", text(list, 2, R.id.name));
        assertEquals("Sales", text(list, 2, R.id.description));
        assertEquals(View.GONE, contacts.emptyLayout.getVisibility());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("bob", opened.getStringExtra("uid"));
        V5VCardActivity card = Robolectric.buildActivity(V5VCardActivity.class, opened).setup().get();
        card.getToolbar().getMenu().performIdentifierAction(R.id.action_follow, 0);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, contacts.emptyLayout.getVisibility());
        // under the header, its picture over its words
        shadowOf(Looper.getMainLooper()).idle();
        TextView none = withText(contacts.emptyLayout, main.getString(R.string.p_contacts_no_contact));
        assertTrue(none.isShown() && none.getWidth() > 0 && none.getHeight() > 0);
        assertTrue(top(none) >= bottom(list.getChildAt(0)));
    }

    @Test
    public void aCardsPictureOpenedFullScreenStaysOpenWhenTheScreenIsRotated() {
        ActivityController<V5VCardActivity> controller = Robolectric.buildActivity(V5VCardActivity.class,
                new Intent().putExtra("uid", "bob")).setup();
        controller.get().getHeaderBinding().ivProfilePicture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ProfilePictureFragment picture = (ProfilePictureFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("bob", picture.uid);
        assertTrue(picture.getView() instanceof PhotoView);
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theOrganizationEntranceOpensTheTreeWithEachDepartmentsMemberCount() throws Exception {
        directory.addDept("3", "2", "Key accounts").addEmp("carol", "carol", "Carol Zhang", "3", BuildConfigHelper.appKey(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> main.getHomeFragment().binding.viewPager.getChildCount() > 1);
        main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
        ContactsFragment contacts = (ContactsFragment) main.getHomeFragment().getCurrentFragment();
        idleUntil(() -> contacts.mBinding != null && contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.organization_layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        OrganizationFragment tree = (OrganizationFragment) Robolectric.buildActivity(OrganizationActivity.class, opened).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // the user's own department: its members (the user), then Sales with the members in and below it
        idleUntil(() -> tree.mAdapter.getItemCount() == 2 && tree.orgList.findViewHolderForAdapterPosition(2) != null);
        // the search box over the list, whose first row is the breadcrumb
        assertTrue(bottom(tree.searchView) <= top(tree.orgList.getChildAt(0)));
        View sales = tree.orgList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Sales", ((TextView) sales.findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) sales.findViewById(R.id.user_count)).getText().toString());

        // Sales opens in place: its member, then its department
        assertTrue(sales.isShown() && sales.getWidth() > 0 && sales.getHeight() > 0);
        sales.performClick();
        idleUntil(() -> names(tree.orgList).equals("Bob Li|Key accounts|"));
        assertEquals("Bob Li|Key accounts|", names(tree.orgList));
        // the breadcrumb under the search box ends with it
        RecyclerView crumbs = tree.getView().findViewById(R.id.node_title);
        TextView last = crumbs.getChildAt(crumbs.getChildCount() - 1).findViewById(R.id.title_tv);
        assertEquals("Sales", last.getText().toString());
        assertTrue(last.isShown() && last.getHeight() > 0 && top(last) >= bottom(tree.searchView));
    }

    @Test
    public void theGroupsEntranceOpensMyGroupsUnderTheWatermarkInTheirSections() throws Exception {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        GroupCategoryServer categories = new GroupCategoryServer(StandIns.port(BuildConfigHelper.immApi()), im::getTeam);
        try {
            V5ChatActivityTest.connect("alice");
            // alice made Project and joined bob's Sales team, and starred both
            TeamInfo project = GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Project", 0, null);
            String sales;
            try (Colleague bob = new Colleague("bob", "android")) {
                sales = bob.createTeam("Sales team", "alice");
            }
            GroupManager.get().addCategory(project).blockingFirst();
            GroupManager.get().addCategory(GroupManager.get().getTeam(sales)).blockingFirst();
            GroupFragment groups = openMyGroups(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
            GroupActivity screen = (GroupActivity) groups.requireActivity();
            idleUntil(() -> names(groups.recyclerView).equals("Project|Sales team|"));
            // the starred section lists both, under the watermark
            assertEquals("Project|Sales team|", names(groups.recyclerView));
            assertEquals(View.VISIBLE, groups.recyclerView.getVisibility());
            assertNotNull(groups.getView().getForeground());
            // the title of the groups she made opens them
            View created = groups.recyclerView.findViewHolderForAdapterPosition(4).itemView;
            assertTrue(((TextView) created.findViewById(R.id.title)).getText().toString().startsWith(screen.getString(R.string.p_contacts_my_created_group)));
            created.performClick();
            idleUntil(() -> names(groups.recyclerView).equals("Project|Sales team|Project|"));
            assertEquals("Project|Sales team|Project|", names(groups.recyclerView));
            // a long press on a starred group takes it off the starred groups
            groups.recyclerView.findViewHolderForAdapterPosition(3).itemView.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(screen.getString(R.string.p_contacts_group_unstar), ((TextView) actions.getChildAt(0)).getText().toString());
            actions.performItemClick(actions.getChildAt(0), 0, 0);
            idleUntil(() -> names(groups.recyclerView).equals("Project|Project|"));
            assertEquals("Project|Project|", names(groups.recyclerView));
        } finally {
            MIMClient.disconnect();
            DatabaseManager.release();
            categories.stop();
            im.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows as tall as on a phone, so a list too short shows fewer
    public void myGroupsTellsAUserInNoGroupSoAndOnceSheIsInTwoListsThemInTheirSections() throws Exception {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        GroupCategoryServer categories = new GroupCategoryServer(StandIns.port(BuildConfigHelper.immApi()), im::getTeam);
        try {
            V5ChatActivityTest.connect("alice");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // in no group yet: the tip instead of the list
            GroupFragment none = openMyGroups(main);
            String tip = none.getString(R.string.p_session_no_group_tip);
            assertTrue(withText(none.getView(), tip).isShown());
            assertEquals(View.INVISIBLE, none.recyclerView.getVisibility());
            // bob adds her to Hiking and carol to Book club, neither starred
            try (Colleague bob = new Colleague("bob", "android"); Colleague carol = new Colleague("carol", "android")) {
                bob.createTeam("Hiking", "alice");
                carol.createTeam("Book club", "alice");
            }
            none.requireActivity().finish();
            GroupFragment groups = openMyGroups(main);
            // the sections, not the tip, and the joined groups' title opens them
            assertEquals(View.VISIBLE, groups.recyclerView.getVisibility());
            assertFalse(withText(groups.getView(), tip).isShown());
            String none0 = groups.getString(R.string.p_contacts_group_member_num, 0);
            assertEquals(groups.getString(R.string.p_contacts_my_star_group) + none0, text(groups.recyclerView, 1, R.id.title));
            assertEquals(groups.getString(R.string.p_contacts_my_created_group) + none0, text(groups.recyclerView, 3, R.id.title));
            assertEquals(groups.getString(R.string.p_contacts_my_joined_group) + groups.getString(R.string.p_contacts_group_member_num, 2),
                    text(groups.recyclerView, 4, R.id.title));
            groups.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
            idleUntil(() -> names(groups.recyclerView).equals("Hiking|Book club|"));
            assertEquals("Hiking|Book club|", names(groups.recyclerView));
        } finally {
            MIMClient.disconnect();
            DatabaseManager.release();
            categories.stop();
            im.close();
        }
    }

    @Test
    public void aGroupInMyGroupsOpensItsChat() throws Exception {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        GroupCategoryServer categories = new GroupCategoryServer(StandIns.port(BuildConfigHelper.immApi()), im::getTeam);
        try {
            V5ChatActivityTest.connect("alice");
            String hiking;
            try (Colleague bob = new Colleague("bob", "android")) {
                hiking = bob.createTeam("Hiking", "alice");
            }
            GroupFragment groups = openMyGroups(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
            // the joined groups' title opens them
            groups.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
            idleUntil(() -> names(groups.recyclerView).equals("Hiking|"));
            groups.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
            Intent chat = shadowOf(groups.requireActivity()).getNextStartedActivity();
            assertEquals(hiking, chat.getStringExtra(V5ChatActivity.EXTRA_SID));
            assertEquals("Hiking", Robolectric.buildActivity(V5ChatActivity.class, chat).setup().visible().get().getToolbarTitle().toString());
        } finally {
            MIMClient.disconnect();
            DatabaseManager.release();
            categories.stop();
            im.close();
        }
    }

    /** From the home screen, the contacts tab's groups entrance: My groups, once its list has loaded. */
    private static GroupFragment openMyGroups(MainActivity main) throws InterruptedException {
        idleUntil(() -> main.getHomeFragment().binding.viewPager.getChildCount() > 1);
        main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
        ContactsFragment contacts = (ContactsFragment) main.getHomeFragment().getCurrentFragment();
        idleUntil(() -> contacts.mBinding != null && contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_layout).performClick();
        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        GroupFragment groups = (GroupFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> groups.recyclerView.getAdapter() != null && groups.recyclerView.findViewHolderForAdapterPosition(4) != null);
        return groups;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** The names of the list's rows, as laid out. */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.append(name.getText()).append('|');
            }
        }
        return names.toString();
    }
}
