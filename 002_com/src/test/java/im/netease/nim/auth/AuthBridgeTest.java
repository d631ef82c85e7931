package im.netease.nim.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A "login" sent from the Dart end of the "nim_plugin" channel reaches AuthBridge, which answers at
 * once and later reports the outcome (onLogin, keyed by the receipt id) and the online status.
 * The channel handler here dispatches as NimPlugin does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthBridgeTest {
    private final List<MethodCall> fromPlatform = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();
    private MethodChannel dart;
    private AuthBridge bridge;

    @Before
    public void setUp() {
        DartMessenger engine = new DartMessenger();
        MethodChannel platform = new MethodChannel(engine, "nim_plugin");
        bridge = new AuthBridge(platform, RuntimeEnvironment.getApplication());
        NIMClient.initSDK();
        bridge.init();
        platform.setMethodCallHandler((call, result) -> bridge.handle(call.method, call, result));
        dart = new MethodChannel(engine.getDartSide(), "nim_plugin");
        dart.setMethodCallHandler((call, result) -> fromPlatform.add(call));
    }

    @After
    public void tearDown() {
        bridge.unInit();
        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
    }

    private void login(String account, String token) {
        Map<String, Object> args = new HashMap<>();
        args.put("module", "AuthService");
        args.put("account", account);
        args.put("token", token);
        args.put("receiptId", 7);
        dart.invokeMethod("login", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("ok");
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add(code);
            }

            @Override
            public void notImplemented() {
                answers.add("none");
            }
        });
    }

    private MethodCall last(String method) {
        MethodCall found = null;
        for (MethodCall call : fromPlatform) {
            if (call.method.equals(method)) {
                found = call;
            }
        }
        return found;
    }

    @Test
    public void loginAnswersAndReportsTheOutcome() {
        login("alice", "secret");

        assertEquals(1, answers.size());
        assertEquals("ok", answers.get(0));
        MethodCall onLogin = last("onLogin");
        assertEquals(200, ((Number) onLogin.argument("code")).intValue());
        assertEquals(7, (int) (Integer) onLogin.argument("receiptId"));
        assertEquals("AuthService", onLogin.argument("module"));
        MethodCall status = last("onOnlineStatus");
        assertEquals(MapStatusCode.logined.ordinal(), (int) (Integer) status.argument("statusCode"));
        assertEquals("AuthObserver", status.argument("module"));

        List<Object> account = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("module", "AuthService");
        dart.invokeMethod("getCurrentAccount", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                account.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        assertEquals("alice", account.get(0));
    }

    @Test
    public void loginWithoutTokenReportsPasswordError() {
        login("alice", "");

        assertEquals(302, ((Number) last("onLogin").argument("code")).intValue());
        assertEquals(MapStatusCode.pwdError.ordinal(),
                (int) (Integer) last("onOnlineStatus").argument("statusCode"));
        assertTrue(answers.contains("ok"));
    }
}
