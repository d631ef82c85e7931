package im.netease.nim.nos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import im.netease.nim.DartEnd;
import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** An upload through the file storage reports its progress and status and gives back the file's URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NosBridgeTest {
    private DartEnd dart;

    @Before
    public void setUp() {
        dart = new DartEnd(RuntimeEnvironment.getApplication());
        dart.call("config");
        dart.call("login", "module", "AuthService", "account", "dave", "token", "t", "receiptId", 1);
    }

    @After
    public void tearDown() {
        dart.detach();
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void uploadReportsProgressAndUrl() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), new byte[100_000]);

        dart.call("uploadAtScene", "module", "ResourceService", "filePath", file.getPath(), "mimeType", "text/plain",
                "sceneKey", "docs", "receiptId", 2);

        String url = dart.last("onUploadAtScene").argument("url");
        assertTrue(url.startsWith("nos://docs/"));
        assertEquals(1.0, (Double) dart.last("observeNosTransferProgress").argument("progress"), 0.0);
        MethodCall status = dart.last("observeNosTransferStatus");
        assertEquals(url, status.argument("url"));
        assertEquals(100_000L, (long) (Long) status.argument("size"));

        dart.call("getOriginUrlFromShortUrl", "module", "ResourceService", "shortUrl", url, "receiptId", 3);
        assertEquals(url, dart.last("onGetOriginUrlFromShortUrl").argument("url"));
    }

    @Test
    public void missingFileGivesNoUrl() {
        dart.call("uploadAtScene", "module", "ResourceService", "filePath", "/no/such/file", "receiptId", 4);

        assertFalse(((Map<?, ?>) dart.last("onUploadAtScene").arguments).containsKey("url"));
        dart.call("getOriginUrlFromShortUrl", "module", "ResourceService", "shortUrl", "nos://x/y", "receiptId", 5);
        assertEquals(404, ((Number) dart.last("onGetOriginUrlFromShortUrl").argument("code")).intValue());
    }
}
