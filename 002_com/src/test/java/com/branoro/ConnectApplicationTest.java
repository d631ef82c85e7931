package com.branoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drarezo.im.api.MIMClient;
import com.drarezo.imfile.FileSDK;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.ProcessMemoryCache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.SignInServer;
import stubserver.SysConfigServer;

/**
 * A process recreated without an entry screen (appStatus -1) sends any other screen to the splash; an entry screen resets it.
 * After sign-in the file servers' configuration is fetched and taken up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ConnectApplicationTest {

    private void recreatedProcess() {
        ProcessMemoryCache.getInstance().putInt(RuntimeEnvironment.getApplication(), "appStatus", -1);
    }

    @Test
    public void aNonEntryScreenOfARecreatedProcessGoesToTheSplash() {
        recreatedProcess();
        Activity lock = Robolectric.buildActivity(LockActivity.class).create().get();
        assertTrue(lock.isFinishing());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEntryScreenMarksTheProcessStartedAndStays() {
        recreatedProcess();
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class).create().get();
        assertFalse(guide.isFinishing());
        assertEquals(0, ProcessMemoryCache.getInstance().getInt(guide, "appStatus", -1));
    }

    @Test
    public void afterSignInTheFileServersConfigIsFetchedAndUsed() throws Exception {
        JsonObject v5 = new JsonObject();
        v5.addProperty("enable50", true);
        v5.addProperty("ip", "127.0.0.1");
        v5.addProperty("port", 18499);
        JsonObject oss = new JsonObject();
        oss.addProperty("rest_url", "http://localhost:18497/");
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        SysConfigServer config = null;
        try {
            config = new SysConfigServer(Uri.parse(BuildConfigHelper.api()).getPort(), BuildConfigHelper.appKey())
                    .put("file_server_5.0", v5).put("file_oss", oss);
            FileSDK.useV5Sender(false);
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            for (int i = 0; i < 100 && MIMClient.getBuilder().filePortV5 != 18499; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("127.0.0.1", MIMClient.getBuilder().fileServerV5);
            assertEquals(18499, MIMClient.getBuilder().filePortV5);
            assertTrue(FileSDK.isV5Sender());
            assertEquals(oss.toString(), MMKVExtension.defaultMMKV().getString("oss_config", null));
        } finally {
            signIn.stop();
            if (config != null) {
                config.stop();
            }
        }
    }
}
