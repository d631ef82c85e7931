package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SignInServer;

/** Logging out ends the session and opens the login on a new task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class LogoutActivityTest {

    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            assertTrue(MucSdk.canLogin());

            LogoutActivity screen = Robolectric.buildActivity(LogoutActivity.class).setup().get();
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(screen.isFinishing());
            assertFalse(MucSdk.canLogin());
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } finally {
            server.stop();
        }
    }
}
