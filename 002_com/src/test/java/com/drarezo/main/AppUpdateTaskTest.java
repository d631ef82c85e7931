package com.drarezo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.branoro.common.sdk.util.URL;
import com.drarezo.base.BaseApplication;
import com.drarezo.mam.MamSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.MamServer;

/** The update check against the app-management server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppUpdateTaskTest.App.class)
public class AppUpdateTaskTest {

    public static class App extends BaseApplication {
    }

    private MamServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MamServer(0);
        MamSdk.builder().context(app).appKey("waychat").mamApi(server.url()).init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Boolean> check() throws InterruptedException {
        List<Boolean> results = new ArrayList<>();
        AppUpdateTask.checkUpdate(app, false, true, results::add);
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void aHigherBuildIsANewVersionAndIsKept() throws Exception {
        server.releaseVersion("2.0", URL.APP_BUILD + 1, false, "http://localhost/app.apk", "fixes");
        assertEquals(List.of(true), check());
        assertEquals("2.0", MamSdk.appVersion().getVersion());
        assertTrue(MamSdk.appVersion().hasNewVersion());
    }

    @Test
    public void theSameBuildIsNoNewVersion() throws Exception {
        server.releaseVersion("1.0", URL.APP_BUILD, false, "http://localhost/app.apk", "");
        assertEquals(List.of(false), check());
        assertFalse(MamSdk.appVersion().hasNewVersion());
    }

    @Test
    public void withNothingReleasedTheCheckFindsNoVersion() throws Exception {
        assertEquals(List.of(false), check());
        assertNull(MamSdk.appVersion());
    }
}
