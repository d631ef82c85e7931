package com.drarezo.mail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.R;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.mail.search.SearchSpecification;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.K9MailLib;
import com.melletix.k9.mail.store.RemoteStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.mail.setup.MailAccountFactory;
import app.mail.setup.MailTestApplication;
import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class NewMessageListFragmentTest {
    private LocalExchangeServer server;
    private static Account account;
    static String query;
    private static int mailboxes;

    /** A search screen: its page searches for the typed query, as the mail search screen does. */
    public static class SearchHost extends FragmentActivity implements NewMessageListFragment.MessageListListener {
        @Override
        public LocalSearch getSearch(int pageId) {
            LocalSearch search = new LocalSearch(query);
            search.addAccountUuid(account.getUuid());
            search.setManualSearch(true);
            search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.SENDER, SearchSpecification.Attribute.CONTAINS, query));
            search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.SUBJECT, SearchSpecification.Attribute.CONTAINS, query));
            search.setRemoteSearchCondition(Folder.SearchCondition.TEXT);
            return search;
        }
    }

    @Before
    public void setUp() throws Exception {
        K9MailLib.init(RuntimeEnvironment.getApplication());
        // a mailbox of its own for each test: the device keeps an address's mail across tests
        String email = "ann" + (++mailboxes) + "@example.com";
        server = new LocalExchangeServer(email, "s3cret");
        MailConfig config = new MailConfig();
        config.setEmailType("Exchange");
        config.setUrl("http://127.0.0.1:" + server.start());
        account = MailAccountFactory.createAccount(email, "s3cret", config);
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
        server.deliver("INBOX", "bob@example.com", "ann@example.com", "Budget 2021", "numbers");
        server.deliver("INBOX", "cy@example.com", "ann@example.com", "Lunch?", "at noon");
        server.mailsIn("INBOX").get(0).read = true;
        server.mailsIn("INBOX").get(0).received = new java.util.Date(System.currentTimeMillis() - 60000);
        CountDownLatch synced = new CountDownLatch(1);
        MailManager manager = MailManager.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch listed = new CountDownLatch(1);
        manager.listFolders(account, true, new MessagingListener() {
            @Override
            public void listFoldersFinished(Account account) {
                listed.countDown();
            }
        });
        assertTrue(listed.await(20, TimeUnit.SECONDS));
        manager.synchronizeMailbox(account, account.getInboxFolderName(), new MessagingListener() {
            @Override
            public void synchronizeMailboxFinished(Account account, String folder, int total, int todo) {
                synced.countDown();
            }

            @Override
            public void synchronizeMailboxFailed(Account account, String folderName, String message) {
                throw new AssertionError(message);
            }
        }, null);
        assertTrue(synced.await(20, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        RemoteStore.removeInstance(account);
    }

    private static View show(FragmentActivity activity, NewMessageListFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        layOut(fragment.getView().findViewById(R.id.mail_message_list));
        return fragment.getView();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String row(View view, int position) {
        RecyclerView list = view.findViewById(R.id.mail_message_list);
        View item = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) item.findViewById(R.id.mail_message_sender)).getText() + ": "
                + ((TextView) item.findViewById(R.id.mail_message_subject)).getText();
    }

    @Test
    public void theInboxListsTheMailFromTheServerNewestFirst() {
        LocalSearch search = new LocalSearch(account.getInboxFolderName());
        search.addAllowedFolder(account.getInboxFolderName());
        search.addAccountUuid(account.getUuid());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = show(activity, NewMessageListFragment.newInstance(search));

        RecyclerView list = view.findViewById(R.id.mail_message_list);
        // the search bar, then the messages
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("cy: Lunch?", row(view, 1));
        assertEquals("bob: Budget 2021", row(view, 2));
        assertEquals(View.GONE, view.findViewById(R.id.mail_message_empty).getVisibility());
    }

    @Test
    public void theFooterLoadsTheFolderPageByPageWhileTheServerHoldsMore() throws Exception {
        for (int i = 0; i < 30; i++) {
            server.deliver("INBOX", "dee@example.com", "ann@example.com", "Note " + i, "n");
        }
        LocalSearch search = new LocalSearch(account.getInboxFolderName());
        search.addAllowedFolder(account.getInboxFolderName());
        search.addAccountUuid(account.getUuid());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = show(activity, NewMessageListFragment.newInstance(search));
        RecyclerView list = view.findViewById(R.id.mail_message_list);
        // the newest 25 of the 32 join the 2 held: the search bar, 27 messages and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 29);

        list.scrollToPosition(28);
        layOut(list);
        list.getLayoutManager().findViewByPosition(28).performClick();
        // all 32, and no footer: the server holds no more
        waitFor(() -> list.getAdapter().getItemCount() == 33);
        list.scrollToPosition(32);
        layOut(list);
        assertEquals("bob: Budget 2021", row(view, 32));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aSearchPageShowsWhatTheTypedQueryFinds() {
        query = "budget";
        SearchHost host = Robolectric.buildActivity(SearchHost.class).setup().get();
        View view = show(host, NewMessageListFragment.newInstance(new LocalSearch(), true));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.mail_message_list)).getAdapter().getItemCount());
        assertEquals("bob: Budget 2021", row(view, 0));

        query = "nobody";
        NewMessageListFragment nothing = NewMessageListFragment.newInstance(new LocalSearch(), true);
        view = show(host, nothing);
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.mail_message_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mail_message_empty).getVisibility());
    }
}
