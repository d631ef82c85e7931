package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.widget.dialog.McActionSheet;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import stubserver.SignInServer;

/** The login choice of a user who logged in before: password login for that user, and the language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class LoginSelectActivityTest {

    private SignInServer server;

    @Before
    public void logIn() throws Exception {
        server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginOpensTheLoginForTheLastUser() {
        LoginSelectActivity screen = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        assertEquals("V2.0.8", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        screen.findViewById(R.id.tv_pwdLogin).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", next.getStringExtra(LoginActivity.EXTRA_USERNAME));
    }

    @Test
    public void choosingALanguageSetsTheLocaleAndCloses() {
        LoginSelectActivity screen = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        screen.findViewById(R.id.tv_language).performClick();
        ShadowLooper.idleMainLooper();
        McActionSheet sheet = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof McActionSheet) {
                sheet = (McActionSheet) fragment;
            }
        }
        RecyclerView list = sheet.requireView().findViewById(R.id.option_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Locale.JAPAN, LocaleHelper.getLocale(screen));
        assertTrue(screen.isFinishing());
    }
}
