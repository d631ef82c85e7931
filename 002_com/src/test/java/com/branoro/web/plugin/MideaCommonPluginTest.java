package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.map.sdk.plugin.MideaCommonListener;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each call of a page is answered on its own callback. */
@RunWith(RobolectricTestRunner.class)
public class MideaCommonPluginTest {
    /** The web page's screen. */
    public static class Page extends AppCompatActivity implements MideaCommonListener {
        @Override public void goBack() { }
        @Override public void exit() { finish(); }
        @Override public void logout() { }
        @Override public void setFrom(boolean noTitle) { }
        @Override public void showFloat() { }
        @Override public void hideFloat() { }
        @Override public void showTitle() { }
        @Override public void hideTitle() { }
        @Override public void showMenu() { }
    }

    private final List<String> answered = new ArrayList<>();
    private final List<Integer> statuses = new ArrayList<>();

    private CallbackContext callback(String id) {
        return new CallbackContext(id, null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                answered.add(id);
                statuses.add(pluginResult.getStatus());
            }
        };
    }

    @Test
    public void aCallAfterAnotherIsAnsweredOnItsOwnCallback() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Shadows.shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MideaCommonPlugin plugin = new MideaCommonPlugin();
        plugin.cordova = new CordovaInterfaceImpl(page);

        assertTrue(plugin.execute("showMenu", new JSONArray(), callback("1")));
        assertTrue(plugin.execute("callPhone", new JSONArray().put("10086"), callback("2")));
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("1", "2"), answered);
    }

    @Test
    public void theFirstCallFromAScreenThatIsNoListenerIsRun() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MideaCommonPlugin plugin = new MideaCommonPlugin();
        plugin.cordova = new CordovaInterfaceImpl(screen);

        assertTrue(plugin.execute("copy", new JSONArray().put("hello"), callback("1")));

        assertEquals(Arrays.asList("1"), answered);
    }

    @Test
    public void openingAFileIsAnsweredWithSuccess() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        MideaCommonPlugin plugin = new MideaCommonPlugin();
        plugin.cordova = new CordovaInterfaceImpl(page);

        CallbackContext callback = callback("1");
        if (!plugin.execute("openMimeType", new JSONArray().put(new JSONObject().put("url", "file:///sdcard/a.pdf")), callback)) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION)); // as Cordova's PluginManager does
        }

        assertEquals(PluginResult.Status.OK.ordinal(), (int) statuses.get(0));
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void theMainViewOpensTheHomeScreenWhileLoggedIn() throws Exception {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        MucSdk.getInstance().getLoginInfo().setUserInfo(new UserInfo());
        try {
            Page page = Robolectric.buildActivity(Page.class).setup().get();
            MideaCommonPlugin plugin = new MideaCommonPlugin();
            plugin.cordova = new CordovaInterfaceImpl(page);

            assertTrue(plugin.execute("showAppView", new JSONArray().put("main"), callback("1")));

            Intent home = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(),
                    page.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        } finally {
            MucSdk.getInstance().getLoginInfo().setUserInfo(null);
            WebAidlManger.setBinderPool(null);
        }
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void theLoginPasswordTypedIntoTheDialogIsAccepted() throws Exception {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        UserInfo user = new UserInfo();
        user.setUid("alice");
        MucSdk.getInstance().getLoginInfo().setUserInfo(user);
        service.getSharedPreferences("muc_store", Context.MODE_PRIVATE).edit().putString("password", "waychat1").commit();
        try {
            Page page = Robolectric.buildActivity(Page.class).setup().get();
            MideaCommonPlugin plugin = new MideaCommonPlugin();
            plugin.cordova = new CordovaInterfaceImpl(page);

            assertTrue(plugin.execute("authPassword", new JSONArray(), callback("1")));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(com.gedc.waychat.R.id.input_password)).setText("waychat1");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(PluginResult.Status.OK.ordinal(), (int) statuses.get(0));
        } finally {
            MucSdk.getInstance().getLoginInfo().setUserInfo(null);
            WebAidlManger.setBinderPool(null);
        }
    }

    @Test
    public void cleaningTheCacheFromTheBridgeThreadIsAnsweredWithSuccess() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        MideaCommonPlugin plugin = new MideaCommonPlugin();
        plugin.cordova = new CordovaInterfaceImpl(page);

        // Cordova runs a page's call on its bridge thread, not on the main thread
        Thread bridge = new Thread(() -> {
            try {
                plugin.execute("cleanCache", new JSONArray(), callback("1"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        bridge.start();
        bridge.join();
        ShadowLooper.idleMainLooper();

        assertEquals(PluginResult.Status.OK.ordinal(), (int) statuses.get(0));
    }

    @Test
    public void aDeniedVideoRecordIsAnsweredWithAnErrorAndOpensNoRecorder() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        MideaCommonPlugin plugin = new MideaCommonPlugin();
        plugin.cordova = new CordovaInterfaceImpl(page);

        assertTrue(plugin.execute("videoRecord", new JSONArray().put(10), callback("1")));
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page).getLastRequestedPermission();
        Shadows.shadowOf(page).getNextStartedActivity(); // the system's permission screen
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();

        assertEquals(PluginResult.Status.ERROR.ordinal(), (int) statuses.get(0));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}
