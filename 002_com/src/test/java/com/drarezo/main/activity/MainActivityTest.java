package com.drarezo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView.Dot;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.bean.ConfigBean;
import com.branoro.common.sdk.util.URL;
import com.drarezo.main.HomeFragment;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.hybird.CookieExtBean;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.fragment.SessionGuideViewFragment;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.start.activity.McLaunchActivity;
import com.drarezo.start.bean.ShortcutHelper;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import stubserver.SignInServer;

/**
 * A user who logged in before is sent by the splash (the launcher) to the home tabs, which open on the tab asked for;
 * the home screen guides a first start, and locks the app when it comes back to the front with a pattern set; the
 * main screen gives the launcher its shortcuts, which open their screens; and signing in gives the web pages the
 * IDM single sign-on ticket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MainActivityTest {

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
    public void theSplashOpensTheHomeTabsAndTheMeTabHidesTheToolbar() {
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                next.putExtra(MainActivity.EXTRA_TAB_POSITION, 3)).setup().get();
        HomeFragment home = main.getHomeFragment();
        assertTrue(home.getCurrentFragment() instanceof V5MeFragment);
        assertEquals(View.GONE, home.binding.toolbar.getVisibility());
    }

    /** The next screen started, skipping the meeting check that each return to the front may start. */
    public static Intent next(Class<?> screen) {
        Intent next;
        do {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    private static void touch(View view, int action, int col, int row) {
        float cellW = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellH = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                view.getPaddingLeft() + col * cellW + cellW / 2, view.getPaddingTop() + row * cellH + cellH / 2, 0));
    }

    @Test
    public void backInTheFrontWithAPatternSetTheLockScreenOpensAndRefusesAWrongPattern() {
        LockBean.getInstance(RuntimeEnvironment.getApplication()).savePattern(Arrays.asList(Dot.of(0, 0), Dot.of(1, 0), Dot.of(2, 0)));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop();
        assertNull(next(LockActivity.class));
        home.start().resume();
        ShadowLooper.idleMainLooper();

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, next(LockActivity.class)).setup().get();
        View grid = lock.findViewById(R.id.patter_lock_view);
        touch(grid, MotionEvent.ACTION_DOWN, 2, 0);
        touch(grid, MotionEvent.ACTION_MOVE, 2, 1);
        touch(grid, MotionEvent.ACTION_MOVE, 2, 2);
        touch(grid, MotionEvent.ACTION_UP, 2, 2);
        assertEquals(lock.getString(R.string.p_start_pattern_login_failed, LockBean.MAX_PATTERN_FAILED_TIMES - 1),
                ((TextView) lock.findViewById(R.id.pattern_login_tip)).getText().toString());
        assertFalse(lock.isFinishing());
        // the grid above the bottom row, where forgot and change account stand side by side
        View forget = lock.findViewById(R.id.pattern_login_forget);
        assertTrue(grid.getBottom() <= forget.getTop() && forget.getRight() <= lock.findViewById(R.id.pattern_login_change).getLeft());
    }

    /** A guide step shows its picture (the one of the app's language) over its buttons. */
    private static TextView assertPicture(TextView button) {
        ImageView picture = ((View) button.getParent()).findViewById(R.id.iv_icon);
        assertNotNull(picture.getDrawable());
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
        return button;
    }

    @Test
    public void theFirstStartGuidesThroughTheAvatarTheEntrancesAndTheTabsOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View decor = main.getWindow().getDecorView();
        // the second step stands on the session list's entrances
        assertNotNull(main.findViewById(R.id.home_entrance_view));
        assertPicture(decor.findViewById(R.id.tv_next)).performClick();
        assertPicture(decor.findViewById(R.id.tv_next)).performClick();
        TextView done = assertPicture(decor.findViewById(R.id.tv_finish));
        assertEquals(main.getString(R.string.p_session_action_done), done.getText().toString());
        done.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(decor.findViewById(R.id.tv_finish));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SessionGuideViewFragment.class.getSimpleName()));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(again.getWindow().getDecorView().findViewById(R.id.tv_finish));
    }

    @Test
    public void theMainScreenPublishesTheLauncherShortcutsAndTheDirectoryOneOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(4, shortcuts.size());
        ShortcutInfo directory = shortcuts.stream().filter(s -> s.getId().equals(ShortcutHelper.IDENTIFIER_ORG)).findFirst().get();

        McLaunchActivity launch = Robolectric.buildActivity(McLaunchActivity.class, directory.getIntent()).setup().get();
        assertEquals(OrganizationActivity.class.getName(), Shadows.shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    /** A language switch makes the home screen again: made twice before the main thread runs, it still shows its tabs. */
    @Test
    public void theHomeScreenMadeTwiceInARowStillShowsItsTabs() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().recreate();
        home.get().recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Messages", home.get().getHomeFragment().binding.bottomNavigationView.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void signingInGivesTheWebPagesTheIdmTicket() throws InterruptedException {
        for (int i = 0; i < 100 && (server.idmTicket("alice") == null
                || !server.idmTicket("alice").equals(CookieExtBean.extCookies.get("SIAMTGT"))); i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.idmTicket("alice"));
        assertEquals(server.idmTicket("alice"), CookieExtBean.extCookies.get("SIAMTGT"));
    }
}
