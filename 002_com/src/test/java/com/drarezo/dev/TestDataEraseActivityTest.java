package com.drarezo.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.connect.R;
import com.drarezo.base.BaseApplication;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.McPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.MamServer;

/** The developer's data-erase screen: it finds the erase waiting for this device and reports it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestDataEraseActivityTest.App.class)
public class TestDataEraseActivityTest {

    public static class App extends BaseApplication {
    }

    private MamServer server;

    @Before
    public void setUp() throws Exception {
        server = new MamServer(0);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        McPreferences.init(app);
        MucSdk.INSTANCE = null;
        MucOption option = new MucOption();
        option.appKey = "waychat";
        MucSdk.init(app, option);
        MamSdk.builder().context(app).appKey("waychat").mamApi(server.url()).init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportsTheWaitingEraseDoneOrFailed() throws Exception {
        server.addErase("HP 8214", "task-1");
        TestDataEraseActivity activity = Robolectric.buildActivity(TestDataEraseActivity.class).setup().get();

        activity.findViewById(R.id.queryBtn).performClick();
        await(() -> "task-1".equals(activity.getTasksId()));
        activity.findViewById(R.id.okBtn).performClick();
        await(() -> server.eraseResults.containsKey("task-1"));
        assertEquals("complete", server.eraseResults.get("task-1"));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("擦除成功", ShadowToast.getTextOfLatestToast());

        // the task is gone: reporting it again is refused, and the refusal is shown
        activity.findViewById(R.id.failBtn).performClick();
        await(() -> !"擦除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such erase task", ShadowToast.getTextOfLatestToast());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
