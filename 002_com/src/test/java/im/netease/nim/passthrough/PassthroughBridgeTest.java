package im.netease.nim.passthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.passthrough.LocalPassthrough;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;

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
 * Pass-through notifications reach Dart as "onPassthroughNotify"; an httpProxy that fails sends only
 * its code back, keyed by the receipt id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassthroughBridgeTest {
    private final List<MethodCall> fromPlatform = new ArrayList<>();
    private PassthroughBridge bridge;
    private MethodChannel dart;

    @Before
    public void setUp() {
        DartMessenger engine = new DartMessenger();
        MethodChannel platform = new MethodChannel(engine, "nim_plugin");
        bridge = new PassthroughBridge(platform, RuntimeEnvironment.getApplication());
        NIMClient.initSDK();
        bridge.init();
        platform.setMethodCallHandler((call, result) -> bridge.handle(call.method, call, result));
        dart = new MethodChannel(engine.getDartSide(), "nim_plugin");
        dart.setMethodCallHandler((call, result) -> fromPlatform.add(call));
    }

    @After
    public void tearDown() {
        bridge.unInit();
    }

    @Test
    public void notificationReachesDart() {
        LocalPassthrough.get().notify(new PassthroughNotifyData("bob", "hi", 42L));

        MethodCall call = fromPlatform.get(0);
        assertEquals("onPassthroughNotify", call.method);
        assertEquals("PassthroughObserver", call.argument("module"));
        assertEquals("bob", call.argument("fromAccid"));
        assertEquals("hi", call.argument("body"));
        assertEquals(42L, (long) (Long) call.argument("time"));
    }

    @Test
    public void failedProxySendsOnlyItsCode() {
        Map<String, Object> args = new HashMap<>();
        args.put("module", "PassthroughService");
        args.put("zone", "z");
        args.put("path", "/p");
        args.put("receiptId", 3);
        dart.invokeMethod("httpProxy", args);

        MethodCall reply = fromPlatform.get(0);
        assertEquals("onHttpProxy", reply.method);
        assertEquals(3, (int) (Integer) reply.argument("receiptId"));
        assertEquals(403, ((Number) reply.argument("code")).intValue());
        assertFalse(((Map<?, ?>) reply.arguments).containsKey("body"));
    }
}
