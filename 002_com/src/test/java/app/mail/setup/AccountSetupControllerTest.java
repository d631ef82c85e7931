package app.mail.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarezo.mail.Account;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.activity.AddMailActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.activity.setup.AccountValidateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;

/** The account setup with the host's address and password: the server accepts them or refuses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class AccountSetupControllerTest {
    private LocalExchangeServer server;
    private int port;
    private String email;
    private static int mailboxes;

    @Before
    public void setUp() throws Exception {
        email = "setup" + (++mailboxes) + "@example.com";
        server = new LocalExchangeServer(email, "s3cret");
        server.deliver("INBOX", "bob@example.com", email, "Welcome", "hello");
        port = server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the setup screen until it opens the next screen. */
    private Intent setUpWith(String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MailSDK.init(app, new MailHostConfig(email, password, port));
        Robolectric.buildActivity(AccountValidateActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void acceptedSettingsSetUpTheDefaultAccountAndOpenItsInbox() throws Exception {
        Intent next = setUpWith("s3cret");
        assertEquals(NewMessageList.class.getName(), next.getComponent().getClassName());
        Account account = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultAccount();
        assertEquals(email, account.getEmail());
        assertTrue(account.getInboxFolderName().startsWith("INBOX"));
        assertEquals(email, account.getName());
    }

    @Test
    public void refusedSettingsLeadToTheAddMailScreenWithoutAnAccount() throws Exception {
        Intent next = setUpWith("wrong");
        assertEquals(AddMailActivity.class.getName(), next.getComponent().getClassName());
        Account account = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultAccount();
        assertTrue(account == null || !email.equals(account.getEmail()));
    }
}
