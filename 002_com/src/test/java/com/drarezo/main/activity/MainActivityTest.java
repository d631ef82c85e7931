package com.drarezo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.bean.ConfigBean;
import com.branoro.common.sdk.util.URL;
import com.drarezo.main.HomeFragment;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.hybird.CookieExtBean;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.activity.McLaunchActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.start.bean.ShortcutHelper;
import com.drarezo.util.BuildConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.SignInServer;

/**
 * A user who logged in before is sent by the splash (the launcher) to the home tabs, which open on
 * the tab asked for; the main screen gives the launcher its shortcuts, which open their screens; and
 * signing in gives the web pages the IDM single sign-on ticket.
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

    @Test
    public void theMainScreenPublishesTheLauncherShortcutsAndTheDirectoryOneOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(4, shortcuts.size());
        ShortcutInfo directory = shortcuts.stream().filter(s -> s.getId().equals(ShortcutHelper.IDENTIFIER_ORG)).findFirst().get();

        McLaunchActivity launch = Robolectric.buildActivity(McLaunchActivity.class, directory.getIntent()).setup().get();
        assertEquals(OrganizationActivity.class.getName(), Shadows.shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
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
