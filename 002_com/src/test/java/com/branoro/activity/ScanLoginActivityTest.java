package com.branoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.brcode.activity.CaptureActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SignInServer;

/** A login scanned from a QR code opens the scan-login screen, which shows the code's tip, and login confirms it for the signed-in user; an expired code is refused. */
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
    public void aScannedLoginCodeOpensTheLoginScreenWhichConfirmsItAndAnExpiredCodeIsRefused() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice")
                .addLoginRequest("r1");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();

            String code = "{\"mark\":\"pc\",\"requestID\":\"r1\",\"tips\":\"Log in on PC (scan-tip)\"}";
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
            ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(code);
            form.getChildAt(1).performClick();
            Intent scanned = Shadows.shadowOf(capture).getNextStartedActivity();
            assertEquals(ScanLoginActivity.class.getName(), scanned.getComponent().getClassName());
            assertTrue(capture.isFinishing());

            ScanLoginActivity screen = Robolectric.buildActivity(ScanLoginActivity.class, scanned).setup().get();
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
