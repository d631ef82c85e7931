package com.branoro.activity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SignInServer;

/** A login scanned from a QR code: the screen shows the code's tip, and login confirms it for the signed-in user; an expired code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ScanLoginActivityTest {

    private static ScanLoginActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanLoginActivity.class)
                .putExtra(ScanLoginActivity.EXTRA_SCAN_RESULT, code);
        return Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get();
    }

    private static void waitFor(ScanLoginActivity screen, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loginConfirmsTheScannedRequestAndAnExpiredCodeIsRefused() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice")
                .addLoginRequest("r1");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();

            ScanLoginActivity screen = open("{\"mark\":\"pc\",\"requestID\":\"r1\",\"tips\":\"Log in on PC (scan-tip)\"}");
            assertEquals("Log in on PC (scan-tip)", screen.mBinding.scanTip.getText().toString());
            screen.mBinding.btnScanLogin.performClick();
            waitFor(screen, screen::isFinishing);
            assertTrue(screen.isFinishing());
            assertEquals("alice", server.confirmedBy("r1"));

            ScanLoginActivity expired = open("{\"mark\":\"pc\",\"requestID\":\"gone\",\"tips\":\"scan-tip\"}");
            expired.mBinding.btnScanLogin.performClick();
            waitFor(expired, () -> expired.mBinding.btnScanLogin.isEnabled());
            assertFalse(expired.isFinishing());
            assertEquals("the code has expired", expired.mBinding.scanTip.getText().toString());
        } finally {
            server.stop();
        }
    }
}
