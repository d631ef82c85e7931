package com.drarezo.appbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.commonui.util.WebHelper;
import com.branoro.common.sdk.util.URL;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ModuleServer;

/**
 * A mini-app slid into the corner to be kept asks for the floating window: Allow opens the
 * system's overlay setting for the app, declining closes the mini-app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class AppBrandPermissionDialogTest {

    public static class Host extends McBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            setContentView(content);
        }
    }

    private static final List<ActivityController<? extends AppBrandUI>> opened = new ArrayList<>();

    /** Opens the installed app as a page does (WebHelper) and slides the mini-app into the corner that keeps it. */
    private static AppBrandUI openAndKeep(Host host) throws Exception {
        WebHelper.intent(host).identifier("leave").start();
        Intent open = shadowOf(host).getNextStartedActivity();
        String screen = host.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        ActivityController<? extends AppBrandUI> controller = Robolectric.buildActivity(Class.forName(screen).asSubclass(AppBrandUI.class), open).setup();
        opened.add(controller);
        AppBrandUI miniApp = controller.get();
        View root = miniApp.getWindow().getDecorView();
        // the page is the installed app's, once the module server has answered for it
        for (int i = 0; i < 250 && root.findViewById(R.id.p_appbrand_float_corner) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FloatCorner corner = root.findViewById(R.id.p_appbrand_float_corner);
        corner.onRelease(root.getWidth() - 1, root.getHeight() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return miniApp;
    }

    private static AlertDialog question(AppBrandUI miniApp) {
        for (Fragment fragment : miniApp.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppBrandPermissionDialog) {
                return (AlertDialog) ((AppBrandPermissionDialog) fragment).getDialog();
            }
        }
        throw new AssertionError("no permission request");
    }

    @Test
    public void allowOpensTheOverlaySettingAndDecliningClosesTheMiniApp() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        ModuleServer modules = new ModuleServer(Uri.parse(BuildConfigHelper.baseHost()).getPort());
        modules.addModule("leave", "Leave", "Office", null);
        try {
            keepAMiniApp();
        } finally {
            modules.stop();
            for (ActivityController<? extends AppBrandUI> controller : opened) {
                controller.pause().stop().destroy();
            }
            ModuleInfo leave = new ModuleInfo();
            leave.identifier = "leave";
            ModuleHistoryDao.getInstance(RuntimeEnvironment.getApplication()).clear(leave);
        }
    }

    private static void keepAMiniApp() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(host).clearNextStartedActivities();
        ModuleBean.getInstance(host);
        new File(URL.getModulePath("leave")).mkdirs();

        AppBrandUI miniApp = openAndKeep(host);
        AlertDialog dialog = question(miniApp);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Allow Connect to show floating windows"));
        assertFalse(miniApp.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(miniApp).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:" + host.getPackageName(), started.getDataString());

        AppBrandUI other = openAndKeep(host);
        question(other).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
