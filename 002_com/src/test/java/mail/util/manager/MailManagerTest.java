package mail.util.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import android.database.Cursor;
import android.net.Uri;

import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.provider.ContactsProvider;
import com.drarezo.mail.mailstore.LocalFolder;
import com.branoro.utils.MailUtil;
import com.melletix.k9.mail.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.mail.setup.MailAccountFactory;
import app.mail.setup.MailTestApplication;
import app.mail.view.SelectionState;
import mail.util.AccountManager;
import exchange.server.LocalExchangeServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class MailManagerTest {
    private LocalExchangeServer server;
    private Account account;
    private final MailManager manager = MailManager.getInstance(RuntimeEnvironment.getApplication());

    /** Records the events of one command and lets the test wait for its end. */
    static class Recorder extends MessagingListener {
        final List<String> events = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void listFolders(Account account, List<LocalFolder> folders) {
            for (LocalFolder folder : folders) {
                events.add("folder " + folder.getName().split("\u0005@")[0]);
            }
        }

        @Override
        public void listFoldersFinished(Account account) {
            done.countDown();
        }

        @Override
        public void listFoldersFailed(Account account, String message) {
            events.add("failed");
            done.countDown();
        }

        @Override
        public void synchronizeMailboxNewMessage(Account account, String folder, Message message) {
            events.add("new " + message.getSubject());
        }

        @Override
        public void synchronizeMailboxFinished(Account account, String folder, int total, int todo) {
            events.add("synchronized " + total + " " + todo);
            done.countDown();
        }

        void await() throws InterruptedException {
            assertTrue(done.await(20, TimeUnit.SECONDS));
        }
    }

    @Before
    public void setUp() throws Exception {
        MailUtil.init(RuntimeEnvironment.getApplication());
        // a new account for the address (the accounts outlive a test in this process)
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server = new LocalExchangeServer("ann@example.com", "s3cret");
        int port = server.start();
        MailConfig config = new MailConfig();
        config.setEmailType("Exchange");
        config.setUrl("http://127.0.0.1:" + port);
        account = MailAccountFactory.createAccount("ann@example.com", "s3cret", config);
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theInboxShowsTheMailOfTheServerAfterItIsSynchronized() throws Exception {
        server.deliver("INBOX", "bob@example.com", "ann@example.com", "Hello Ann", "first mail");
        Recorder folders = new Recorder();
        manager.listFolders(account, true, folders);
        folders.await();
        assertEquals("[folder INBOX, folder Drafts, folder Sent Items, folder Trash, folder Junk E-mail]",
                folders.events.toString());

        Recorder sync = new Recorder();
        manager.synchronizeMailbox(account, account.getInboxFolderName(), sync, null);
        sync.await();
        assertEquals("[new Hello Ann, synchronized 1 1]", sync.events.toString());
        LocalFolder inbox = account.getLocalStore().getFolder(account.getInboxFolderName());
        List<SelectionState> messages = inbox.getMessages();
        assertEquals(1, messages.size());
        assertEquals("Hello Ann", messages.get(0).getSubject());
        assertEquals("bob@example.com", messages.get(0).getFrom()[0].getAddress());
        assertEquals(1, inbox.getUnreadMessageCount());

        // the sender is offered as a contact when writing mail
        Robolectric.setupContentProvider(ContactsProvider.class, "com.gedc.waychat.provider.contacts");
        try (Cursor contacts = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                "content://com.gedc.waychat.provider.contacts/account/" + account.getUuid() + "/all/bob"),
                null, null, null, null)) {
            assertTrue(contacts.moveToFirst());
            assertEquals("bob@example.com", contacts.getString(contacts.getColumnIndex("address")));
            assertEquals(1, contacts.getCount());
        }

        server.mailsIn("INBOX").get(0).read = true;
        server.deliver("INBOX", "cy@example.com", "ann@example.com", "Lunch?", "second mail");
        Recorder again = new Recorder();
        manager.synchronizeMailbox(account, account.getInboxFolderName(), again, null);
        again.await();
        assertEquals("[new Lunch?, synchronized 2 1]", again.events.toString());
        assertEquals(2, inbox.getMessages().size());
        assertEquals(1, inbox.getUnreadMessageCount());
    }

    @Test
    public void listingFoldersOfAnUnreachableServerFails() throws Exception {
        server.stop();
        Recorder folders = new Recorder();
        manager.listFolders(account, true, folders);
        folders.await();
        assertEquals("[failed]", folders.events.toString());
    }
}
