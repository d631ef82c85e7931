package com.drarezo.meeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.meeting.MeetingSdk;
import com.drarezo.meeting.internal.McMeetingSdk;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.ChatAddFragment;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.web.CordovaFragment;
import com.gedc.waychat.R;
import com.netease.meeting.runtime.flutter.LocalMeetingRuntime;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.ui.NEMeetingActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.MeetingServer;
import stubserver.SignInServer;

/**
 * Minimizing a meeting puts it in the float window, which needs the overlay permission. Signed in,
 * the meeting page starts a meeting with the colleagues chosen (through ".ChooseActivity") and joins
 * one by its number or its password; in the meeting, Invite adds colleagues through the chooser, and
 * Leave leaves it (the host's ends it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McMeetingActivityTest {

    private Application app;
    private SignInServer signIn;
    private MeetingServer meetings;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalMeetingRuntime.get().leave();
    }

    @After
    public void tearDown() {
        LocalMeetingRuntime.get().leave();
        if (meetings != null) {
            meetings.stop();
        }
        if (signIn != null) {
            signIn.stop();
        }
        WebAidlManger.setBinderPool(null);
        WebAidlManger.setConnected(false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The next screen started of that class, as the system opens it. */
    private <T extends android.app.Activity> T opened(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The chooser (".ChooseActivity") that the meeting screen opens: these colleagues chosen, then OK. */
    private void choose(McMeetingActivity screen, String... uids) throws InterruptedException {
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        await(() -> {
            chooser[0] = shadowOf(screen).getNextStartedActivityForResult();
            return chooser[0] != null && (app.getPackageName() + ".ChooseActivity").equals(chooser[0].intent.getAction());
        });
        assertEquals(ChooseActivity.class.getName(), app.getPackageManager().resolveActivity(chooser[0].intent, 0).activityInfo.name);
        ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class, new Intent(chooser[0].intent)).setup();
        ChooseActivity choose = controller.get();
        ShadowLooper.idleMainLooper();
        for (String uid : uids) {
            choose.setResult(UserSelectedItem.compact(uid));
        }
        choose.findViewById(R.id.ok_btn).performClick();
        shadowOf(screen).receiveResult(chooser[0].intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        controller.pause().stop().destroy();
    }

    /** What the app's coming to the front with its first screen started (its meeting return check) is done. */
    private void shownFirst() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The meeting page, as the web screen shows it (the session shortcut opens it): its buttons and
     * its join form call the McMeeting plug-in that the screen loaded; the plug-in's answers.
     */
    private List<PluginResult> page(String action, JSONObject args) throws Exception {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));
        WebAidlManger.setConnected(true);
        ModuleWebActivity web = Robolectric.buildActivity(ModuleWebActivity.class,
                new Intent(app, ModuleWebActivity.class).putExtra("url", BuildConfigHelper.meetingApi())).setup().get();
        CordovaFragment[] shown = new CordovaFragment[1];
        await(() -> (shown[0] = (CordovaFragment) web.getSupportFragmentManager().findFragmentById(R.id.framelayout)) != null
                && shown[0].getCordovaWebView() != null);
        shownFirst();
        List<PluginResult> answers = new ArrayList<>();
        shown[0].getCordovaWebView().getPluginManager().getPlugin("McMeeting").execute(action, new JSONArray().put(args),
                new CallbackContext("McMeeting1", shown[0].getCordovaWebView()) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        answers.add(result);
                    }
                });
        return answers;
    }

    /** Alice signed in, with the sign-in and meeting servers on the ports of their settings. */
    private void signedIn() throws Exception {
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        meetings = new MeetingServer(Uri.parse(BuildConfigHelper.baseHost()).getPort(),
                Uri.parse(BuildConfigHelper.meetingApi()).getPort(), signIn::accountOf);
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        // the meeting kit is one per process, while each test starts the application anew: unless
        // it stands set up, set it up as the app's start does, and drop the error of a repeated
        // start; this user's meeting account logs it in
        if (!NEMeetingSDK.getInstance().isInitialized()) {
            MeetingSdk.onCreate(MeetingSdk.context());
            ShadowLooper.idleMainLooper();
        }
        McMeetingSdk.INSTANCE.setInitializeError$waychat("");
        MeetingSdk.INSTANCE.setLoginSuccess(false);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The meeting screen's button of that text. */
    private static Button button(NEMeetingActivity meeting, String text) {
        ViewGroup root = (ViewGroup) meeting.flutterFragment.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private McMeetingActivity minimize(String meetingId) {
        McMeetingActivity.Companion.minimizedMeeting(app, meetingId);
        ShadowLooper.idleMainLooper();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(McMeetingActivity.class.getName(), launch.getComponent().getClassName());
        McMeetingActivity screen = Robolectric.buildActivity(McMeetingActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void minimizingShowsTheFloatWindowForTheMeetingAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        McMeetingActivity screen = minimize("123");
        assertTrue(screen.isFinishing());
        Intent shown = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra(FloatService.EXTRA_MEETING_ID)) {
                shown = started;
            }
        }
        assertEquals("123", shown.getStringExtra(FloatService.EXTRA_MEETING_ID));
        assertTrue(shown.getBooleanExtra(FloatService.EXTRA_SDK_RETURN, false));
    }

    @Test
    public void withoutTheOverlayPermissionItAsksForItFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        McMeetingActivity screen = minimize("123");
        assertFalse(screen.isFinishing());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
    }

    @Test
    public void theMeetingPageStartsAMeetingWithTheChosenInvitesTwoMoreAndTheHostsLeaveEndsIt() throws Exception {
        signedIn();
        page("createMeeting", new JSONObject().put("noAudio", false).put("noVideo", false));
        choose(opened(McMeetingActivity.class), "bob");

        NEMeetingActivity meeting = opened(NEMeetingActivity.class);
        String number = LocalMeetingRuntime.get().current().id;
        MeetingServer.Meeting started = meetings.byNumber(number);
        assertEquals("alice", started.host);
        assertEquals(Arrays.asList("alice", "bob"), new ArrayList<>(started.members.keySet()));

        button(meeting, app.getString(R.string.ne_meeting_title_item_invite)).performClick();
        choose(opened(McMeetingActivity.class), "carol", "dave");
        await(() -> started.members.containsKey("dave"));
        assertEquals(Arrays.asList("alice", "bob", "carol", "dave"), new ArrayList<>(started.members.keySet()));

        button(meeting, "Leave").performClick();
        await(() -> started.ended);
        assertTrue(started.ended);
        assertFalse(LocalMeetingRuntime.get().isGoingOn(number));
    }

    @Test
    public void joiningByNumberFromTheMeetingPageAndLeavingKeepsTheMeetingGoing() throws Exception {
        signedIn();
        String number = meetings.startMeetingOf("carol", "");
        page("joinMeeting", new JSONObject().put("meetingId", number).put("password", "").put("from", "joinPage"));
        opened(McMeetingActivity.class);

        NEMeetingActivity meeting = opened(NEMeetingActivity.class);
        assertEquals(number, LocalMeetingRuntime.get().current().id);
        assertTrue(meetings.byNumber(number).members.containsKey("alice"));

        button(meeting, "Leave").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, LocalMeetingRuntime.get().current());
        assertTrue(LocalMeetingRuntime.get().isGoingOn(number));
        assertFalse(meetings.byNumber(number).ended);
    }

    @Test
    public void aMeetingWithAPasswordRefusesAWrongOneAndLetsTheRightOneIn() throws Exception {
        signedIn();
        String number = meetings.startMeetingOf("carol", "4321");
        List<PluginResult> refused = page("joinMeeting", new JSONObject().put("meetingId", number).put("password", "1234").put("from", "joinPage"));
        McMeetingActivity screen = opened(McMeetingActivity.class);
        await(() -> !refused.isEmpty());
        assertEquals(PluginResult.Status.ERROR.ordinal(), refused.get(0).getStatus());
        assertEquals(-8, new JSONObject(refused.get(0).getMessage()).getInt("code"));
        assertTrue(screen.isFinishing());
        assertEquals(null, LocalMeetingRuntime.get().current());

        page("joinMeeting", new JSONObject().put("meetingId", number).put("password", "4321").put("from", "joinPage"));
        opened(McMeetingActivity.class);
        opened(NEMeetingActivity.class);
        assertEquals(number, LocalMeetingRuntime.get().current().id);
    }

    @Test
    public void aChatsPlusPanelStartsAMeetingWithThePeerAndTheChosen() throws Exception {
        signedIn();
        String sid = MIMClient.getManager(SidManager.class).getChatSid("bob", null);
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class,
                V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").get()).setup().get();
        shownFirst();
        chat.findViewById(R.id.chat_bottom_more_btn).performClick();
        ChatAddFragment more = (ChatAddFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_options_panel);
        V5ChatActivityTest.layout(more.chatAddList);
        V5ChatActivityTest.row(V5ChatActivityTest.withText(more.chatAddList, app.getString(ChatAddFragment.AUDIO_VIDEO.getNameRes()))).performClick();
        Thread.sleep(700); // the panel's taps count after half a second
        choose(opened(McMeetingActivity.class), "carol");

        opened(NEMeetingActivity.class);
        MeetingServer.Meeting started = meetings.byNumber(LocalMeetingRuntime.get().current().id);
        assertEquals("alice", started.host);
        assertEquals(Arrays.asList("alice", "bob", "carol"), new ArrayList<>(started.members.keySet()));
    }

    @Test
    public void theWifiTipDoesNotComeBackEmptyWhenItsScreenIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TipsDialogFragment.newInstance(app.getString(R.string.ne_meeting_create_network_tip),
                app.getString(android.R.string.ok), app.getString(android.R.string.cancel))
                .show(controller.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("TipsDialogFragment"));
    }

    @Test
    public void aMeetingInviteDoesNotComeBackEmptyWhenItsScreenIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        IMMessage message = new IMMessage();
        message.setFId("bob");
        InviteDialogFragment.newInstance(message).show(controller.get().getSupportFragmentManager(), "invite");
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("invite"));
    }
}
