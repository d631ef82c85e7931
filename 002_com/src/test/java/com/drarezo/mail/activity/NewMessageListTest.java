package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.R;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;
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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.mail.setup.MailAccountFactory;
import app.mail.setup.MailTestApplication;
import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;
import mail.util.ContextHolder;
import mail.util.manager.MailManager;

/** The message list: a folder's mail from the server, the folder drawer, and the selection bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class NewMessageListTest {
    private LocalExchangeServer server;
    private Account account;
    private ActivityController<NewMessageList> controller;
    private NewMessageList screen;
    private static int mailboxes;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        K9MailLib.init(app);
        ContextHolder.setContext(app);
        String email = "lister" + (++mailboxes) + "@example.com";
        server = new LocalExchangeServer(email, "s3cret");
        server.addFolder("Projects", server.folderId("INBOX"));
        server.deliver("INBOX", "bob@example.com", email, "Budget 2021", "numbers").received =
                new java.util.Date(System.currentTimeMillis() - 60000);
        server.deliver("INBOX", "cy@example.com", email, "Lunch?", "at noon");
        server.deliver("Projects", "dee@example.com", email, "Roadmap", "plans");
        MailConfig config = new MailConfig();
        config.setEmailType("Exchange");
        config.setUrl("http://127.0.0.1:" + server.start());
        account = MailAccountFactory.createAccount(email, "s3cret", config);
        AccountManager accounts = AccountManager.getInstance(app);
        account.save(accounts);
        accounts.setDefaultAccount(account);
        // the folders are known once the account is set up, as the setup lists them
        CountDownLatch listed = new CountDownLatch(1);
        MailManager.getInstance(app).listFolders(account, true, new MessagingListener() {
            @Override
            public void listFoldersFinished(Account account) {
                listed.countDown();
            }
        });
        assertTrue(listed.await(20, TimeUnit.SECONDS));
        LocalSearch inbox = new LocalSearch(account.getInboxFolderName());
        inbox.addAllowedFolder(account.getInboxFolderName());
        inbox.addAccountUuid(account.getUuid());
        controller = Robolectric.buildActivity(NewMessageList.class, NewMessageList.intent(app, inbox)).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // the screen stops hearing the mail's events (which later tests send)
        controller.pause().stop().destroy();
        server.stop();
        RemoteStore.removeInstance(account);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView shownList() {
        NewMessageListFragment page = screen.mMailListFragment.getCurrentFragment();
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.mail_message_list);
    }

    private String subjects() {
        RecyclerView list = shownList();
        if (list == null) {
            return "";
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.mail_message_subject)).getText()).append(';');
        }
        return shown.toString();
    }

    private String title() {
        return ((TextView) screen.getToolbar().findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void showsTheInboxFromTheServerAndAnotherFolderChosenInTheDrawer() throws Exception {
        waitFor(() -> subjects().equals("Lunch?;Budget 2021;"));
        waitFor(() -> title().equals("INBOX (2)"));

        RecyclerView drawer = (RecyclerView) screen.mNavFragment.getView();
        waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() == 7);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 480, 800);
        // inbox, flagged, drafts, sent, trash, spam, then the others
        View projects = drawer.getChildAt(6);
        assertEquals("Projects", ((TextView) projects.findViewById(R.id.nav_name)).getText().toString());
        projects.performClick();
        waitFor(() -> subjects().equals("Roadmap;"));
        waitFor(() -> title().equals("Projects (1)"));
    }

    @Test
    public void theSelectionBarMarksTheChosenMailReadHereAndOnTheServer() throws Exception {
        waitFor(() -> subjects().equals("Lunch?;Budget 2021;"));
        screen.inEditMode();
        View bar = screen.findViewById(R.id.select_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shownList().getChildAt(0).performClick();
        ((com.drarezo.mail.view.SelectBottomBar) bar).getReadButton().performClick();
        waitFor(() -> server.mailsIn("INBOX").stream().filter(m -> m.read).count() == 1);
        assertTrue(server.mailsIn("INBOX").stream().anyMatch(m -> m.read && m.subject.equals("Lunch?")));

        screen.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
