package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.branoro.ShadowSpeechConfig;
import com.branoro.ShadowTunDevice;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.example.sslvpn_android_sdk.SSLVPNService;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.VpnServiceManager;
import app.vpn.core.ChatManagerProvider;
import stubserver.SignInServer;
import stubserver.VpnGatewayServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class LoginActivityTest {

    private ActivityController<LoginActivity> login;

    /** The VPN core keeps each login screen's handler until the screen is destroyed. */
    @After
    public void closeTheLogin() {
        login.destroy();
    }

    private LoginActivity typeIn(String account, String password) {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.login_username_et)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void aPasswordUnderFourCharactersIsRefusedOnceBlanksAreRemoved() {
        LoginActivity activity = typeIn("alice", " a b c ");
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.login_password_short), ShadowToast.getTextOfLatestToast());
    }

    /** Declining the system's VPN consent takes the loading tip away, so the login can be tried again. */
    @Test
    public void decliningTheVpnConsentHidesTheLoadingTip() {
        LoginActivity activity = typeIn("alice", "secret");
        ((CheckBox) activity.findViewById(R.id.login_clause_check)).setChecked(true);
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(activity.isShowing());
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isShowing());
    }

    /** The login asks for the VPN, connects it through the gateway, then signs the user in. */
    @Test
    @Config(shadows = {ShadowSpeechConfig.class, ShadowTunDevice.Service.class, ShadowTunDevice.Builder.class})
    public void theLoginConnectsTheVpnBeforeSigningIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VpnGatewayServer gateway = new VpnGatewayServer(BuildConfigHelper.vpnPort()).addAccount("VPN_USER", "VPN_PASSWORD");
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            LoginActivity activity = typeIn("alice", "secret");
            ((CheckBox) activity.findViewById(R.id.login_clause_check)).setChecked(true);
            activity.findViewById(R.id.login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null); // the user allows the VPN

            Intent[] vpn = new Intent[1];
            waitFor(() -> {
                for (Intent started; vpn[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                    vpn[0] = SSLVPNService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
                }
                return vpn[0] != null;
            });
            Robolectric.buildService(SSLVPNService.class, vpn[0]).create().startCommand(0, 1);
            waitFor(() -> "alice".equals(MucSdk.uid()));

            assertTrue(ChatManagerProvider.getInstance().isOnline());
            assertEquals(1, gateway.tunnels.size());
            assertEquals("alice", MucSdk.uid());
        } finally {
            VpnServiceManager.getInstance().stopVpnService(app);
            shadowOf(Looper.getMainLooper()).idle();
            MIMClient.disconnect();
            gateway.stop();
            muc.stop();
        }
    }
}
