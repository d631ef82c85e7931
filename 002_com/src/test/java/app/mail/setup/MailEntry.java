package app.mail.setup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.AddMailActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.google.gson.Gson;
import com.melletix.k9.mail.store.RemoteStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;
import stubserver.SignInServer;

/**
 * The mail as the user reaches it from the start: alice signed in to the app, the Exchange stand-in
 * up on the port of the mail_configs setting, a device without a mail account, the sign-in screen
 * that the Messages tab's mail entrance opens and the message list that signing in opens.
 */
public class MailEntry {
    public static final String PASSWORD = "s3cret";
    public final Application app = RuntimeEnvironment.getApplication();
    public final LocalExchangeServer server;
    private final SignInServer signIn;
    public final String email;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public MailEntry(String email) throws Exception {
        // alice signs in to the app, whose sign-in hands the mail module its settings (MailUtil.init)
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        // the device has no mail account yet (the accounts outlive a test in this process)
        AccountManager.getInstance(app).clear();
        this.email = email;
        server = new LocalExchangeServer(email, PASSWORD);
        MailConfig config = new Gson().fromJson(BuildConfigHelper.string("mail_configs"), MailConfig[].class)[0];
        server.start(Uri.parse(config.getUrl()).getPort());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The screen that the app started last (by its class or its action), created and shown. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no screen for " + intent, info);
            name = info.activityInfo.name;
        }
        return show((Class<T>) Class.forName(name), intent);
    }

    /** The screen of this intent, created and shown; it closes with the others. */
    public <T extends Activity> T show(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The Messages tab's mail entrance: the sign-in screen while the device has no account, then the inbox. */
    public <T extends Activity> T openMail() throws Exception {
        MainActivity main = show(MainActivity.class, new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the home screen opens by itself (the meeting check)
        }
        PSessionViewHomeEntrancesBinding.bind(main.findViewById(com.gedc.waychat.R.id.home_entrance_view)).emailLayout.performClick();
        return next();
    }

    /** Types the address and password and taps log in. */
    public static void logIn(AddMailActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.mail_add_email)).setText(email);
        ((EditText) screen.findViewById(R.id.mail_add_password)).setText(password);
        screen.findViewById(R.id.mail_add_login).performClick();
    }

    /** Signs in from the mail entry; the message list of the inbox. */
    public NewMessageList signIn() throws Exception {
        logIn((AddMailActivity) openMail(), email, PASSWORD);
        return next();
    }

    /** Closes the screens opened (they stop hearing the mail's events) and stops the stand-in. */
    public void close() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.stop();
        signIn.stop();
        for (com.drarezo.mail.Account account : AccountManager.getInstance(app).getAccounts()) {
            RemoteStore.removeInstance(account);
        }
    }
}
