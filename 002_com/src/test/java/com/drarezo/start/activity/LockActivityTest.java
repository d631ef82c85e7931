package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

/**
 * The lock screen refuses a pattern other than the stored one and tells how many tries are left;
 * changing the account from it logs out (the ".logout" action) to the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class LockActivityTest {

    private static void touch(View view, int action, int col, int row) {
        float cellW = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellH = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                view.getPaddingLeft() + col * cellW + cellW / 2, view.getPaddingTop() + row * cellH + cellH / 2, 0));
    }

    @Test
    public void aWrongPatternIsRefused() {
        LockBean lock = LockBean.getInstance(RuntimeEnvironment.getApplication());
        lock.savePattern(Arrays.asList(Dot.of(0, 0), Dot.of(1, 0), Dot.of(2, 0)));
        LockActivity screen = Robolectric.buildActivity(LockActivity.class).setup().get();
        View grid = screen.findViewById(R.id.patter_lock_view);
        touch(grid, MotionEvent.ACTION_DOWN, 2, 0);
        touch(grid, MotionEvent.ACTION_MOVE, 2, 1);
        touch(grid, MotionEvent.ACTION_MOVE, 2, 2);
        touch(grid, MotionEvent.ACTION_UP, 2, 2);

        assertEquals(screen.getString(R.string.p_start_pattern_login_failed, LockBean.MAX_PATTERN_FAILED_TIMES - 1),
                ((TextView) screen.findViewById(R.id.pattern_login_tip)).getText().toString());
        assertFalse(screen.isFinishing());
    }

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
