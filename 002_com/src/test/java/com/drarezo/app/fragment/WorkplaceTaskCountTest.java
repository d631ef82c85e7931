package com.drarezo.app.fragment;

import static com.drarezo.app.fragment.WorkplaceFragmentCustomTest.idleUntil;
import static com.drarezo.app.fragment.WorkplaceFragmentCustomTest.layOut;
import static com.drarezo.app.fragment.WorkplaceFragmentCustomTest.workplace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.appbrand.AppBrandUI;
import com.drarezo.im.api.MIMClient;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.activity.SettingActivity;
import com.drarezo.me.activity.SettingActivityTest;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.session.fragment.V5SessionFragment;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.web.CordovaFragment;
import com.drarezo.widget.badge.QBadgeView;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ModuleServer;
import stubserver.SeedData;
import stubserver.StandIns;

/**
 * The workplace's task counts, with the stand-ins up: a favourite app's pending items on its icon
 * (Leave: alice's three leave requests, bob none) and their sum on the Workplace tab's badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class WorkplaceTaskCountTest {

    private StandIns all;

    @Before
    public void setUp() throws Exception {
        all = StandIns.start();
    }

    @After
    public void tearDown() {
        MIMClient.disconnect();
        all.stop();
    }

    /** Signs the account in and opens the home screen, on its Workplace tab. */
    private static ActivityController<MainActivity> signIn(String account) {
        MucSdk.getInstance().pwdLogin(account, SeedData.PASSWORD).blockingFirst();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Leave's cell on the workplace's app card. */
    private static View leave(MainActivity main) throws Exception {
        RecyclerView grid = workplace(main).getCards().get(1).getView().findViewById(R.id.grid);
        layOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("Leave".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.name_tv)).getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no Leave on the workplace");
    }

    /** The Leave icon's count ("" when it shows none). */
    private static String onLeave(MainActivity main) throws Exception {
        TextView count = leave(main).findViewById(R.id.num_tv);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** The Workplace tab's badge (0 when it shows none). */
    private static int onTab(MainActivity main) {
        return ((QBadgeView) main.findViewById(R.id.tab_apps).getTag(com.branoro.wrap.R.id.badge)).getBadgeNumber();
    }

    private static void assertCounts(ActivityController<MainActivity> home, String leave, int tab) throws Exception {
        idleUntil(() -> onTab(home.get()) == tab);
        // the Leave icon's count is set on a later turn than the tab's badge
        for (int i = 0; i < 300 && !leave.equals(onLeave(home.get())); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(leave, onLeave(home.get()));
        assertEquals(tab, onTab(home.get()));
    }

    /** The Messages tab tapped, once its rows (the IM stand-in's sessions, Bob Li and Carol Zhang) show their pictures. */
    private static void toMessages(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_session).performClick();
        RecyclerView list = ((V5SessionFragment) main.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
        idleUntil(() -> pictures(list) == 2);
        assertEquals(2, pictures(list));
    }

    /** How many of the session rows (after the entrances) show a picture other than the default head. */
    private static int pictures(RecyclerView list) {
        layOut(list);
        int shown = 0;
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(i);
            Drawable icon = row == null ? null : row.getItemIcon().getDrawable();
            shown += icon instanceof BitmapDrawable && shadowOf(icon).getCreatedFromResId() <= 0 ? 1 : 0;
        }
        return shown;
    }

    /** 简体中文 chosen in the settings: the home screen is made again. */
    private static void switchLanguage(ActivityController<MainActivity> home) throws Exception {
        MainActivity before = home.get();
        SettingActivityTest.chooseLanguage(Robolectric.buildActivity(SettingActivity.class).setup().get(), 0);
        assertTrue(before != home.get());
    }

    @Test
    public void aliceSeesHerThreeLeaveRequestsOnLeaveAndTheWorkplaceTabAlsoAfterALanguageSwitch() throws Exception {
        // the login screen first, as from the launcher: the app has started when the IM brings her sessions
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        ActivityController<MainActivity> home = signIn("alice");
        assertCounts(home, "3", 3);
        // on the Messages tab she opens the settings over the home screen, picks 简体中文 and goes back
        toMessages(home.get());
        MainActivity before = home.get();
        home.pause().stop();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivityTest.chooseLanguage(settings.get(), 0);
        settings.get().getNavigationButton().performClick();
        settings.pause().stop().destroy();
        home.restart().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(before != home.get());
        // the home screen made again, still on the Messages tab, shows the Workplace tab's 3 as she comes back
        assertEquals(V5SessionFragment.class, home.get().getHomeFragment().getCurrentFragment().getClass());
        idleUntil(() -> onTab(home.get()) == 3);
        assertEquals(3, onTab(home.get()));
        home.get().findViewById(R.id.tab_apps).performClick();
        assertCounts(home, "3", 3);
    }

    @Test
    public void bobWithNoneSeesNeitherOnThePhoneWhereAliceSawHers() throws Exception {
        ActivityController<MainActivity> alice = signIn("alice");
        assertCounts(alice, "3", 3);
        alice.pause().stop().destroy();
        assertCounts(signIn("bob"), "", 0);
    }

    @Test
    public void theLeavePageSetsTheWorkplaceTabToLeavesCountOnAHomeScreenMadeAgain() throws Exception {
        ActivityController<MainActivity> home = signIn("alice");
        idleUntil(() -> onTab(home.get()) == 3);
        switchLanguage(home);
        // Leave tapped on the workplace: its page opens, once its package is installed
        View leave = leave(home.get());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        leave.performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String screen = home.get().getPackageManager().resolveActivity(open, 0).activityInfo.name;
        AppBrandUI page = Robolectric.buildActivity(Class.forName(screen).asSubclass(AppBrandUI.class), open).setup().get();
        CordovaFragment[] web = new CordovaFragment[1];
        idleUntil(() -> (web[0] = (CordovaFragment) page.getSupportFragmentManager().findFragmentById(R.id.framelayout)) != null
                && web[0].getCordovaWebView() != null
                && String.valueOf(shadowOf((WebView) web[0].getCordovaWebView().getView()).getLastLoadedUrl()).endsWith("leave/index.html"));

        // the workplace's own count refreshes that the switch and the page's opening started end first,
        // so that none answered before the fourth request lands after the page's
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // a fourth request comes for alice, and the page (no script runs here) tells the Workplace tab
        all.get(ModuleServer.class).addPending("leave", "alice", "Carol Zhang: 3 days off");
        web[0].getCordovaWebView().getPluginManager().exec("ConnectCommon", "updateTabUnread", "ConnectCommon1", "[2, \"leave\"]");
        idleUntil(() -> onTab(home.get()) == 4);
        assertEquals(4, onTab(home.get()));
    }
}
