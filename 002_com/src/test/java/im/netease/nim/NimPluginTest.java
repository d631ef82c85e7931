package im.netease.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** NimPlugin attached to the engine: "config" sets the SDK and bridges up once; calls go by module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NimPluginTest {
    private DartEnd dart;

    @Before
    public void setUp() {
        dart = new DartEnd(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        dart.detach();
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void configRunsOnceAndModulesReachTheirBridges() {
        dart.call("config");
        dart.call("config");
        dart.call("login", "module", "AuthService", "account", "alice", "token", "t", "receiptId", 1);

        assertEquals(Arrays.asList(null, null, null), dart.answers);
        assertEquals(200, ((Number) dart.last("onLogin").argument("code")).intValue());
        // Observers were registered once: one status report per change, not two.
        long logined = dart.received.stream().filter(c -> c.method.equals("onOnlineStatus")).count();
        assertEquals(2, logined);
    }

    @Test
    public void unknownModuleIsAnsweredWithNullAndOtherCallsAreNotImplemented() {
        dart.call("config");
        dart.call("anything", "module", "NoSuchService");
        dart.call("whatever");

        assertEquals(Arrays.asList(null, null, "notImplemented"), dart.answers);
        assertNull(dart.last("anything"));
    }

    @Test
    public void detachReleasesTheChannel() {
        dart.detach();
        dart.call("config");

        assertEquals("notImplemented", dart.answers.get(0));
    }
}
