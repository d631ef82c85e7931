package com.drarezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.bean.MessageBuilder;
import com.branoro.serviceno.ServiceAddActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.adapter.RecordLoaderAdapter;
import com.drarezo.search.adapter.RecordSearchAdapter;
import com.drarezo.search.fragment.SearchResultFragment;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatFragmentTest;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;

import imserver.ImServerStandIn;
import stubserver.DirectoryServer;
import stubserver.ServiceNoServer;
import stubserver.SignInServer;

/**
 * Searching from the screens that offer it (the contacts tab's Search action and search box among
 * them): each tab finds its kind of result, its name in any case, and opens it (a department with its
 * members; a group's chat records, its matches, one of which opens the chat under the group's name),
 * the end of a page brings the next one; an empty keyword shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5SearchActivityTest {

    private SignInServer muc;
    private ImServerStandIn im;

    @Before
    public void logIn() throws Exception {
        im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
    }

    @After
    public void tearDown() throws Exception {
        MIMClient.disconnect();
        if (im != null) {
            im.close();
        }
        if (muc != null) {
            muc.stop();
        }
    }

    /** Lets the main looper and the background work run until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static V5SearchActivity open(Activity from) {
        return Robolectric.buildActivity(V5SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the tab, waits for its first result and taps it; answers what the tap started. */
    private static Intent tapFirst(V5SearchActivity search, int tab) throws InterruptedException {
        search.tabLayout.getTabAt(tab).view.performClick();
        assertEquals(tab, search.pager.getCurrentItem());
        SearchResultFragment<?> page = search.pagerAdapter.getItem(tab);
        await(() -> page.mAdapter != null && page.mAdapter.getItemCount() > 0);
        RecyclerView list = page.mBinding.resultList;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /**
     * Types a colleague's name (in any case) into the search that the screen opened and reads the
     * result: the input on top, the tabs with their whole titles under it, the results in the rest
     * of the screen, no bar of picked people, and the row's name over its department beside the avatar.
     */
    private static V5SearchActivity searchBob(Activity from, String keyword) throws InterruptedException {
        V5SearchActivity search = open(from);
        search.searchView.getEditText().setText(keyword);
        SearchResultFragment<?> page = search.pagerAdapter.getItem(0);
        await(() -> page.mAdapter != null && page.mAdapter.getItemCount() > 0);
        View screen = search.findViewById(android.R.id.content);
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 800);
        for (int i = 0; i < search.tabLayout.getTabCount(); i++) {
            ViewGroup tab = search.tabLayout.getTabAt(i).view;
            TextView title = null;
            for (int c = 0; c < tab.getChildCount(); c++) {
                if (tab.getChildAt(c) instanceof TextView) {
                    title = (TextView) tab.getChildAt(c);
                }
            }
            assertEquals(search.pagerAdapter.getPageTitle(i).toString(), title.getText().toString());
            assertTrue(title.getLayout().getLineCount() == 1 && title.getLayout().getEllipsisCount(0) == 0);
        }
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        assertEquals(View.GONE, search.multipleBottomBar.getVisibility());
        assertTrue(search.searchView.getEditText().isShown() && search.searchView.getTop() == 0 && search.searchView.getHeight() > 0);
        assertTrue(search.pager.getTop() >= search.searchView.getBottom() && search.pager.getBottom() == screen.getHeight());
        View row = page.mBinding.resultList.findViewHolderForAdapterPosition(0).itemView;
        TextView name = row.findViewById(R.id.name);
        TextView department = row.findViewById(R.id.description);
        assertEquals("Bob Li", name.getText().toString());
        assertEquals("Head office", department.getText().toString());
        assertTrue(name.getBottom() <= department.getTop() && row.findViewById(R.id.avatar).getRight() <= ((View) name.getParent()).getLeft());
        return search;
    }

    @Test
    public void colleaguesAndDepartmentsAreFoundAndOpenedAndAnEmptyKeywordShowsNothing() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "Head office").addDept("2", "1", "Sales")
                .addEmp("alice", "alice", "Alice", "1", appKey, null)
                .addEmp("bob", "bob", "Bob Li", "1", appKey, null)
                .addEmp("u2", "e2", "Sally Li", "2", appKey, "13800000002");
        try {
            // from the home screen: the contacts tab's Search action, then the search box over its list
            await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            await(() -> main.getHomeFragment().binding.viewPager.getChildCount() > 1);
            main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
            ContactsFragment contacts = (ContactsFragment) main.getHomeFragment().getCurrentFragment();
            contacts.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            searchBob(main, "bob");
            await(() -> contacts.mBinding != null && contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(0) != null);
            contacts.mBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_bar_label).performClick();
            searchBob(main, "Bob");

            // from the organization's search
            OrganizationActivity tree = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
            ((OrganizationFragment) tree.getSupportFragmentManager().findFragmentById(R.id.content_frame)).searchView.performClick();
            V5SearchActivity search = open(tree);
            search.searchView.getEditText().setText("Sal");

            Intent card = tapFirst(search, 0);
            assertEquals(V5VCardActivity.class.getName(), card.getComponent().getClassName());
            assertEquals("u2", card.getStringExtra("uid"));
            Intent dept = tapFirst(search, 1);
            assertEquals(OrganizationActivity.class.getName(), dept.getComponent().getClassName());
            assertEquals("2", dept.getStringExtra(OrganizationActivity.EXTRA_DEPT_ID));
            // the department opens with its path and its members
            OrganizationFragment sales = (OrganizationFragment) Robolectric.buildActivity(OrganizationActivity.class, dept).setup().get()
                    .getSupportFragmentManager().findFragmentById(R.id.content_frame);
            await(() -> sales.mAdapter.getItemCount() == 1);
            sales.orgList.measure(0, 0);
            sales.orgList.layout(0, 0, 480, 2000);
            assertEquals("Sally Li", ((TextView) sales.orgList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
            assertEquals("Sales", sales.mTitleAdapter.getItem(sales.mTitleAdapter.getItemCount() - 1).getName());

            search.searchView.getEditText().setText("");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.INVISIBLE, search.pager.getVisibility());
            assertEquals(View.VISIBLE, search.extLayout.getVisibility());
            assertEquals(0, search.pagerAdapter.getItem(0).mAdapter.getItemCount());
            assertEquals(0, search.pagerAdapter.getItem(1).mAdapter.getItemCount());
            // the empty box shows the history: the searched word under its label
            View screen = search.findViewById(android.R.id.content);
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
            TextView word = (TextView) search.historyList.getChildAt(0);
            assertEquals("Sal", word.getText().toString());
            assertEquals(search.getString(R.string.p_search_history), search.label.getText().toString());
            assertTrue(word.isShown() && word.getWidth() > 0 && word.getHeight() > 0 && search.label.getBottom() <= search.historyList.getTop());
        } finally {
            directory.stop();
        }
    }

    @Test
    public void colleaguesPastAPageFollowAtTheListsEnd() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "Head office").addEmp("alice", "alice", "Alice", "1", appKey, null);
        for (int i = 1; i <= V5SearchActivity.PAGE_SIZE + 2; i++) {
            directory.addEmp("d" + i, "d" + i, "Dana " + i, "1", appKey, null);
        }
        try {
            OrganizationActivity tree = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
            ((OrganizationFragment) tree.getSupportFragmentManager().findFragmentById(R.id.content_frame)).searchView.performClick();
            V5SearchActivity search = open(tree);
            search.searchView.getEditText().setText("Dana");
            SearchResultFragment<?> colleagues = search.pagerAdapter.getItem(0);
            await(() -> colleagues.mAdapter != null && colleagues.mAdapter.getItemCount() == V5SearchActivity.PAGE_SIZE);
            RecyclerView list = colleagues.mBinding.resultList;
            list.measure(0, 0);
            list.layout(0, 0, 480, 300);
            // the user scrolls to the end of the first page
            list.scrollBy(0, 100000);
            await(() -> colleagues.mAdapter.getItemCount() == V5SearchActivity.PAGE_SIZE + 2);
        } finally {
            directory.stop();
        }
    }

    @Test
    public void aServiceNumberAGroupAndAChatRecordAreFoundAndOpened() throws Exception {
        ServiceNoServer services = new ServiceNoServer(Uri.parse(BuildConfigHelper.mpmApi()).getPort());
        services.addService("s1", "Alpha Bank", "Your bank", 0, null);
        try {
            // a service number, from the search row of the add page
            ServiceAddActivity add = Robolectric.buildActivity(ServiceAddActivity.class).setup().get();
            RecyclerView rows = add.findViewById(R.id.recycle_view);
            await(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 480, 2000);
                return rows.findViewHolderForAdapterPosition(0) != null;
            });
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            V5SearchActivity serviceSearch = open(add);
            serviceSearch.searchView.getEditText().setText("Alpha");
            Intent detail = tapFirst(serviceSearch, 0);
            assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("s1", detail.getStringExtra("sid"));

            // a group and a chat record in it, from the contacts tab's search
            await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
            TeamInfo team = GroupManager.get().create(new String[]{"bob"}, null, null, "head", "alice", "Alpha team", 0, null);
            String sid = team.getTeam_id();
            MessageBuilder.builder().sid(sid).uid(team.getTeam_id())
                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON).body("hello Alpha").buildObservable().blockingFirst();
            MessageBuilder.builder().sid(sid).uid(team.getTeam_id())
                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON).body("Alpha budget").buildObservable().blockingFirst();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
            shadowOf(Looper.getMainLooper()).idle();
            ((ContactsFragment) main.getHomeFragment().getCurrentFragment()).onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            V5SearchActivity search = open(main);
            search.searchView.getEditText().setText("Alpha");

            Intent group = tapFirst(search, 2);
            assertEquals(V5ChatActivity.class.getName(), group.getComponent().getClassName());
            assertEquals(sid, group.getStringExtra(V5ChatActivity.EXTRA_SID));
            // the group's two matching records: its row opens them, and one of them opens the chat at it
            Intent records = tapFirst(search, 4);
            RecyclerView groups = search.pagerAdapter.getItem(4).mBinding.resultList;
            assertEquals("Alpha team", ((RecordSearchAdapter.ItemHolder) groups.findViewHolderForAdapterPosition(0)).name.getText().toString());
            assertEquals(SearchLoaderActivity.class.getName(), records.getComponent().getClassName());
            SearchLoaderActivity matches = Robolectric.buildActivity(SearchLoaderActivity.class, records).setup().get();
            RecyclerView[] list = new RecyclerView[1];
            await(() -> (list[0] = (RecyclerView) ((ViewGroup) matches.findViewById(com.branoro.wrap.R.id.frame_container)).getChildAt(0)) != null
                    && list[0].getAdapter().getItemCount() == 2);
            list[0].measure(0, 0);
            list[0].layout(0, 0, 480, 2000);
            for (int i = 0; i < 2; i++) {
                RecordLoaderAdapter.ItemHolder row = (RecordLoaderAdapter.ItemHolder) list[0].findViewHolderForAdapterPosition(i);
                if (row.description.getText().toString().contains("budget")) {
                    row.itemView.performClick();
                }
            }
            Intent record = MainActivityTest.next(V5ChatActivity.class);
            assertEquals(sid, record.getStringExtra(V5ChatActivity.EXTRA_SID));
            assertEquals("Alpha budget", ((IMMessage) record.getSerializableExtra(V5ChatActivity.EXTRA_MSG)).getBody());
            // titled with the group's name
            assertEquals("Alpha team", Robolectric.buildActivity(V5ChatActivity.class, record).setup().get().getToolbarTitle().toString());
        } finally {
            services.stop();
        }
    }

    /** A chat record whose body is a list of one part (rich text of one paragraph) is found too. */
    @Test
    public void aChatRecordOfOnePartIsFoundAmongTheChatsMatches() throws Exception {
        await(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
        DatabaseManager.getInstance().getMessageDao().create(V5ChatFragmentTest.received(MessageType.SubType.MESSAGE_CHAT_RICHTEXT,
                "[{\"type\":\"text\",\"text\":\"Alpha budget\"}]", System.currentTimeMillis()));
        Intent records = new Intent(RuntimeEnvironment.getApplication(), SearchLoaderActivity.class)
                .putExtra(SearchLoaderActivity.EXTRA_SID, "u2@app").putExtra(SearchLoaderActivity.EXTRA_NAME, "Alice")
                .putExtra(SearchLoaderActivity.EXTRA_KEYWORD, "Alpha");
        SearchLoaderActivity matches = Robolectric.buildActivity(SearchLoaderActivity.class, records).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = (RecyclerView) ((ViewGroup) matches.findViewById(com.branoro.wrap.R.id.frame_container)).getChildAt(0)) != null
                && list[0].getAdapter().getItemCount() == 1);
    }
}
