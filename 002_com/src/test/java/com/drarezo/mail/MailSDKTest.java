package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.melletix.k9.mail.Flag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.mail.setup.MailHostConfig;
import app.mail.setup.MailTestApplication;
import app.mail.view.SelectionState;
import mail.util.AccountManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class MailSDKTest {

    @Test
    public void openingTheMailAsksForAnAccountUntilOneIsSetUpThenCountsItsUnreadInbox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.getInstance(app);
        accounts.clear();
        // a host with one mail account at most: the account of its user is validated
        MailSDK.init(app, new MailHostConfig("ann@example.com", null, 0));

        MailSDK.openMail(app);
        assertEquals(app.getPackageName() + MailSDK.ACTION_ACCOUNT_VALIDATE,
                shadowOf(app).getNextStartedActivity().getAction());

        Account account = new Account();
        account.setEmail("ann@example.com");
        account.setInboxFolderName("INBOX");
        accounts.save(account);
        accounts.setDefaultAccount(account);
        MailSDK.openMail(app);
        assertEquals(app.getPackageName() + MailSDK.ACTION_MESSAGE_LIST,
                shadowOf(app).getNextStartedActivity().getAction());

        SelectionState read = new SelectionState("1");
        read.setFlag(Flag.SEEN, true);
        account.getLocalStore().getFolder("INBOX").storeMessages(Arrays.asList(read, new SelectionState("2")));
        assertEquals(1, (int) MailSDK.getUnreadCount(app));
    }
}
