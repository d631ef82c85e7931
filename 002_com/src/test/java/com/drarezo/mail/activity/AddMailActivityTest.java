package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.mail.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.mail.setup.MailEntry;
import mail.util.AccountManager;

/** Signing in from the mail entry: the address must be one, and the server must take the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class AddMailActivityTest {
    private MailEntry entry;

    @Before
    public void setUp() throws Exception {
        entry = new MailEntry("eve@example.com");
    }

    @After
    public void tearDown() throws Exception {
        entry.close();
    }

    private static void logIn(AddMailActivity screen, String email, String password) throws InterruptedException {
        ShadowToast.reset();
        MailEntry.logIn(screen, email, password);
        MailEntry.waitFor(() -> ShadowToast.getLatestToast() != null || screen.isFinishing());
    }

    @Test
    public void refusesAnInvalidAddressAndAWrongPasswordThenOpensTheMailOfTheRightOne() throws Exception {
        AddMailActivity screen = entry.openMail();

        logIn(screen, "eve.example.com", MailEntry.PASSWORD);
        assertEquals(screen.getString(R.string.mail_add_invalid_address), ShadowToast.getTextOfLatestToast());

        logIn(screen, "eve@example.com", "wrong");
        assertEquals(screen.getString(R.string.mail_add_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance(screen).getAccounts().stream().anyMatch(a -> "eve@example.com".equals(a.getEmail())));

        logIn(screen, "eve@example.com", MailEntry.PASSWORD);
        NewMessageList list = entry.next();
        assertEquals("eve@example.com", AccountManager.getInstance(screen).getDefaultAccount().getEmail());
        assertFalse(list.isFinishing());
    }
}
