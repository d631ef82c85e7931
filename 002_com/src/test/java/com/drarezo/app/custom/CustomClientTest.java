package com.drarezo.app.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;
import com.drarezo.app.fragment.WorkplaceFragmentCustomTest;
import com.drarezo.im.api.MIMClient;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.web.CordovaFragment;
import com.gedc.waychat.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.eventbus.config.ConfigManager;
import stubserver.AuthCodeServer;
import stubserver.ModuleServer;
import stubserver.SeedData;
import stubserver.SignInServer;
import stubserver.StandIns;

/**
 * The auth code that the user center gives a signed-in user, as the workplace's apps ask for it: a web
 * app's page through the ConnectCommon plug-in, and the seeded Travel app, another app of the phone
 * whose link carries $authCode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class CustomClientTest {

    private StandIns all;

    @Before
    public void setUp() throws Exception {
        all = StandIns.start();
        MucSdk.getInstance().pwdLogin("alice", SeedData.PASSWORD).blockingFirst();
    }

    @After
    public void tearDown() {
        MIMClient.disconnect();
        all.stop();
        WebAidlManger.setBinderPool(null);
        WebAidlManger.setConnected(false);
    }

    /** The Workplace tab's app at this place of its card, tapped as the user taps it: the first tap installs it, the next opens it. */
    private void tap(int place, String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 2)).setup().get();
        RecyclerView grid = WorkplaceFragmentCustomTest.workplace(main).getCards().get(1).getView().findViewById(R.id.grid);
        WorkplaceFragmentCustomTest.layOut(grid);
        assertEquals(name, ((TextView) grid.findViewHolderForAdapterPosition(place).itemView.findViewById(R.id.name_tv)).getText().toString());
        grid.findViewHolderForAdapterPosition(place).itemView.performClick();
        ModuleBean modules = ModuleBean.getInstance(main);
        WorkplaceFragmentCustomTest.idleUntil(() -> modules.getModuleByIdentifier(name.toLowerCase()) != null
                && modules.isExits(modules.getModuleByIdentifier(name.toLowerCase())) && !modules.getModuleByIdentifier(name.toLowerCase()).isBusy());
        WorkplaceFragmentCustomTest.layOut(grid);
        // a tap, not a double tap; what was started before (on signing in) is left aside
        Thread.sleep(600);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.findViewHolderForAdapterPosition(place).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leave, a web app (its page in a package), opened from the Workplace tab: its page in the web screen. */
    private CordovaFragment leavesPage() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>leave</html>".getBytes());
        }
        all.get(ModuleServer.class).addModule("leave", "Leave", "Office", zip.toByteArray());
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        WebAidlManger.setConnected(true);
        tap(0, "Leave");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the web screen of the app's own task (an AppBrandUI, a ModuleWebActivity)
        Class<?> screen = Class.forName(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        ModuleWebActivity web = Robolectric.buildActivity(screen.asSubclass(ModuleWebActivity.class), opened).setup().get();
        CordovaFragment[] shown = new CordovaFragment[1];
        WorkplaceFragmentCustomTest.idleUntil(() -> (shown[0] = (CordovaFragment) web.getSupportFragmentManager().findFragmentById(R.id.framelayout)) != null
                && shown[0].getCordovaWebView() != null);
        return shown[0];
    }

    /** What a page's script gets from its prompt(message, value) at the page's own address, as the web screen answers it. */
    private static String prompt(CordovaFragment page, String message, String value) {
        WebView view = (WebView) page.getCordovaWebView().getView();
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, value, result);
        return result.getStringResult();
    }

    /** The page's call of a plug-in, as a page makes it; what the plug-in answers the page. */
    private static PluginResult call(CordovaFragment page, String plugin, String action) throws Exception {
        List<PluginResult> answers = new ArrayList<>();
        page.getCordovaWebView().getPluginManager().getPlugin(plugin).execute(action, new JSONArray(),
                new CallbackContext(plugin + "1", page.getCordovaWebView()) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        answers.add(result);
                    }
                });
        WorkplaceFragmentCustomTest.idleUntil(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aWebAppsGetAuthCodeGetsAlicesCode() throws Exception {
        PluginResult answer = call(leavesPage(), "ConnectCommon", "getAuthCode");
        assertEquals(PluginResult.Status.OK.ordinal(), answer.getStatus());
        JSONObject code = new JSONObject(answer.getMessage());
        assertTrue(code.getBoolean("result"));
        assertEquals("alice", all.get(AuthCodeServer.class).accountOf(code.getString("authCode")));
    }

    @Test
    public void aPagesOwnBridgeGetsASecretAndItsGetAuthCodeGetsAlicesCode() throws Exception {
        CordovaFragment leave = leavesPage();
        WebView view = (WebView) leave.getCordovaWebView().getView();
        WorkplaceFragmentCustomTest.idleUntil(() -> view.getUrl() != null);
        assertTrue(view.getUrl(), view.getUrl().startsWith("file://") && view.getUrl().endsWith("/www/leave/index.html"));
        // a phone's WebView reads no file unless the web screen allows it (Robolectric's allows any); its engine turns that on from this
        assertTrue(leave.getCordovaWebView().getPreferences().getBoolean("AndroidInsecureFileModeEnabled", false));
        // cordova.js's start, then its exec of ConnectCommon.getAuthCode; the answer comes on the page's polls
        String secret = prompt(leave, "", "gap_init:0");
        assertNotEquals("Leave's page has no bridge", "", secret);
        StringBuilder answers = new StringBuilder(prompt(leave, "[]", "gap:[" + secret + ",\"ConnectCommon\",\"getAuthCode\",\"ConnectCommon1\"]"));
        WorkplaceFragmentCustomTest.idleUntil(() -> answers.append(prompt(leave, "", "gap_poll:" + secret)).indexOf("authCode") >= 0);
        JSONObject code = new JSONObject(answers.substring(answers.indexOf("{")));
        assertEquals("alice", all.get(AuthCodeServer.class).accountOf(code.getString("authCode")));

        // an http page: Me > Feedback
        for (int i = 0; i < 500 && ConfigManager.getInstance().getString("pc_feedback", "url") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((V5MeFragment) main.getHomeFragment().getCurrentFragment()).getBinding().optionFeedback.performClick();
        ModuleWebActivity web = Robolectric.buildActivity(ModuleWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CordovaFragment[] feedback = new CordovaFragment[1];
        WorkplaceFragmentCustomTest.idleUntil(() -> (feedback[0] = (CordovaFragment) web.getSupportFragmentManager().findFragmentById(R.id.framelayout)) != null
                && feedback[0].getCordovaWebView() != null && feedback[0].getCordovaWebView().getUrl() != null);
        assertTrue(feedback[0].getCordovaWebView().getUrl(), feedback[0].getCordovaWebView().getUrl().startsWith("http://"));
        assertNotEquals("the feedback page has no bridge", "", prompt(feedback[0], "", "gap_init:0"));
    }

    @Test
    public void theTravelAppOpensItsLinkWithAlicesCode() throws Exception {
        // Travel, another app of the phone
        ComponentName travel = new ComponentName("com.waychat.travel", "com.waychat.travel.MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(travel);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(travel, launcher);
        tap(3, "Travel");
        // it asks whether to open Travel
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] opened = new Intent[1];
        WorkplaceFragmentCustomTest.idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        String link = opened[0].getDataString();
        assertTrue(link, link.startsWith("https://travel.waychat.example/sso?authCode="));
        assertEquals("alice", all.get(AuthCodeServer.class).accountOf(opened[0].getData().getQueryParameter("authCode")));
    }

    @Test
    public void aStaleTokenIsRefusedAndThePageHearsTheFailure() throws Exception {
        CordovaFragment page = leavesPage();
        // the user, as the user plug-in gives her to the page: with the code that the web screen got for her as it opened
        JSONObject user = new JSONObject(call(page, "MideaUser", "getUser").getMessage());
        assertEquals("alice", all.get(AuthCodeServer.class).accountOf(user.getString("authCode")));
        // her token goes stale: the page's getAuthCode is refused
        all.get(SignInServer.class).expire("alice");
        PluginResult answer = call(page, "ConnectCommon", "getAuthCode");
        assertEquals(PluginResult.Status.ERROR.ordinal(), answer.getStatus());
        JSONObject failure = new JSONObject(answer.getMessage());
        assertFalse(failure.getBoolean("result"));
        assertEquals("失败", failure.getString("msg"));
    }
}
