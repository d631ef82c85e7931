package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.melletix.k9.mail.K9MailLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.mail.setup.MailHostConfig;
import app.mail.setup.MailTestApplication;
import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;
import mail.util.ContextHolder;

/** Adding an account by hand: the address must be one, and the server must take the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class AddMailActivityTest {

    private static void signIn(AddMailActivity screen, String email, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.mail_add_email)).setText(email);
        ((EditText) screen.findViewById(R.id.mail_add_password)).setText(password);
        ShadowToast.reset();
        screen.findViewById(R.id.mail_add_login).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refusesAnInvalidAddressAndAWrongPasswordThenOpensTheMailOfTheRightOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        K9MailLib.init(app);
        ContextHolder.setContext(app);
        LocalExchangeServer server = new LocalExchangeServer("eve@example.com", "s3cret");
        MailSDK.init(app, new MailHostConfig("eve@example.com", null, server.start()));
        try {
            ActivityController<AddMailActivity> controller = Robolectric.buildActivity(AddMailActivity.class).setup();
            AddMailActivity screen = controller.get();
            assertEquals("eve@example.com", ((EditText) screen.findViewById(R.id.mail_add_email)).getText().toString());

            signIn(screen, "eve.example.com", "s3cret");
            assertEquals(app.getString(R.string.mail_add_invalid_address), ShadowToast.getTextOfLatestToast());

            signIn(screen, "eve@example.com", "wrong");
            assertEquals(app.getString(R.string.mail_add_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(AccountManager.getInstance(app).getAccounts().stream().anyMatch(a -> "eve@example.com".equals(a.getEmail())));

            signIn(screen, "eve@example.com", "s3cret");
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(NewMessageList.class.getName(), next.getComponent().getClassName());
            assertEquals("eve@example.com", AccountManager.getInstance(app).getDefaultAccount().getEmail());
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
