package com.drarezo.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.connect.R;
import com.drarezo.mam.MamSdk;
import com.drarezo.me.activity.AboutActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.MamServer;
import stubserver.SignInServer;

/**
 * A developer taps About's title five times and enters the developer screen; its test-data erase
 * finds the erase waiting for this device and reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class TestDataEraseActivityTest {

    private MamServer server;
    private SignInServer signIn;

    @Before
    public void setUp() throws Exception {
        server = new MamServer(0);
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("waychat").mamApi(server.url()).init();
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("devuser1", "secret", "Dev");
        MucSdk.getInstance().pwdLogin("devuser1", "secret").blockingFirst();
    }

    @After
    public void tearDown() {
        server.stop();
        signIn.stop();
    }

    @Test
    public void fromAboutTheDeveloperScreenReportsTheWaitingErase() throws Exception {
        server.addErase("HP 8214", "task-1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(about).clearNextStartedActivities();
        View title = about.getToolbar().findViewById(android.R.id.text1);
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(DevActivity.class.getName(), about.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, open).setup().get();

        RecyclerView grid = dev.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        click(grid, "Test data erase");
        Intent erase = shadowOf(dev).getNextStartedActivity();
        assertEquals(TestDataEraseActivity.class.getName(), dev.getPackageManager().resolveActivity(erase, 0).activityInfo.name);
        TestDataEraseActivity activity = Robolectric.buildActivity(TestDataEraseActivity.class, erase).setup().get();

        activity.findViewById(R.id.queryBtn).performClick();
        await(() -> "task-1".equals(activity.getTasksId()));
        activity.findViewById(R.id.okBtn).performClick();
        await(() -> server.eraseResults.containsKey("task-1"));
        assertEquals("complete", server.eraseResults.get("task-1"));
        await(() -> "擦除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("擦除成功", ShadowToast.getTextOfLatestToast());

        // the task is gone: reporting it again is refused, and the refusal is shown
        activity.findViewById(R.id.failBtn).performClick();
        await(() -> !"擦除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such erase task", ShadowToast.getTextOfLatestToast());
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                click(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
