package com.branoro.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarezo.base.BaseApplication;
import com.drarezo.util.McPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start ad shows while it runs, once a day for each ad. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = SplashAdBeanTest.App.class)
public class SplashAdBeanTest {

    public static class App extends BaseApplication {
    }

    private McPreferences prefs;
    private long now;

    @Before
    public void setUp() {
        McPreferences.init(RuntimeEnvironment.getApplication());
        prefs = McPreferences.Companion.getDefault();
        now = System.currentTimeMillis();
        prefs.putString(SplashAdBean.KEY_AD_URL, "http://localhost/ad1.png");
    }

    @Test
    public void aRunningAdShowsOnceADayAndAnotherAdStillShows() {
        prefs.putLong(SplashAdBean.KEY_START_TIME, now - 60_000);
        prefs.putLong(SplashAdBean.KEY_EXPIRED_TIME, now + 60_000);
        assertTrue(SplashAdBean.inExpriedTime());

        SplashAdBean.setCurrentAdShowEveryday();
        assertFalse(SplashAdBean.inExpriedTime());

        prefs.putString(SplashAdBean.KEY_AD_URL, "http://localhost/ad2.png");
        assertTrue(SplashAdBean.inExpriedTime());
    }

    @Test
    public void anAdOutsideItsTimeDoesNotShow() {
        prefs.putLong(SplashAdBean.KEY_START_TIME, now + 60_000);
        prefs.putLong(SplashAdBean.KEY_EXPIRED_TIME, now + 120_000);
        assertFalse(SplashAdBean.inExpriedTime());

        prefs.putLong(SplashAdBean.KEY_START_TIME, now - 120_000);
        prefs.putLong(SplashAdBean.KEY_EXPIRED_TIME, now - 60_000);
        assertFalse(SplashAdBean.inExpriedTime());
    }
}
