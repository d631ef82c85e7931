package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.andrognito.patternlockview.PatternLockView.Dot;
import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import androidx.appcompat.app.AlertDialog;
import stubserver.SignInServer;

/** Changing the account from the lock screen logs out (the ".logout" action) to the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class LockActivityTest {

    @Test
    public void changingTheAccountLogsOutToTheLogin() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            LockBean.getInstance(RuntimeEnvironment.getApplication()).savePattern(Arrays.asList(Dot.of(0, 0), Dot.of(1, 0), Dot.of(2, 0)));
            LockActivity screen = Robolectric.buildActivity(LockActivity.class).setup().get();
            screen.findViewById(R.id.pattern_login_change).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent logout = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getPackageName() + ".logout", logout.getAction());
            assertEquals(LogoutActivity.class.getName(), screen.getPackageManager().resolveActivity(logout, 0).activityInfo.name);
            LogoutActivity out = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
            for (int i = 0; i < 100 && !out.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(MucSdk.canLogin());
            assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            server.stop();
        }
    }
}
