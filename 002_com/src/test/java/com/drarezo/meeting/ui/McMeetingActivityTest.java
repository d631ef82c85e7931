package com.drarezo.meeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.meeting.MeetingSdk;
import com.drarezo.meeting.internal.McMeetingSdk;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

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
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.SignInServer;

/**
 * Minimizing a meeting puts it in the float window, which needs the overlay permission; inviting
 * colleagues to it goes through the chooser (".ChooseActivity"), whose choice is invited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McMeetingActivityTest {

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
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
    public void invitingTwoColleaguesThroughTheChooserInvitesThem() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // the meeting kit is one per process, while each test starts the application anew: unless
        // it stands set up, set it up as the app's start does, and drop the error of a repeated start
        if (!NEMeetingSDK.getInstance().isInitialized()) {
            MeetingSdk.onCreate(MeetingSdk.context());
            ShadowLooper.idleMainLooper();
        }
        McMeetingSdk.INSTANCE.setInitializeError$waychat("");
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        } finally {
            signIn.stop();
        }
        // the meeting server's answers that the invite needs, in place of its stand-in (the code sends them to base_host)
        List<RecordedRequest> invites = new ArrayList<>();
        MockWebServer meetings = new MockWebServer();
        meetings.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/vmm/v5/app/meeting/getAccountInfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"accountId\":\"alice\",\"accountToken\":\"t1\",\"neAppKey\":\"ne\",\"personalMeetingId\":\"123\"}}");
                }
                if (request.getPath().startsWith("/vmm/v5/app/reservation/detail")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"mx1\",\"meetingId\":\"123\",\"members\":[{\"uid\":\"alice\"}]}}");
                }
                if (request.getPath().startsWith("/vmm/v5/app/invite")) {
                    invites.add(request);
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        meetings.start(Uri.parse(BuildConfigHelper.baseHost()).getPort());
        try {
            McMeetingActivity.inviteOther(app, "123", "mx1");
            ShadowLooper.idleMainLooper();
            Intent launch;
            do {
                launch = shadowOf(app).getNextStartedActivity();
            } while (!launch.hasExtra(McMeetingActivity.EXTRA_MEETING_PARAMS));
            ActivityController<McMeetingActivity> meeting = Robolectric.buildActivity(McMeetingActivity.class, launch).setup();
            McMeetingActivity screen = meeting.get();
            ShadowActivity.IntentForResult chooser = null;
            for (int i = 0; i < 250 && (chooser == null || !(app.getPackageName() + ".ChooseActivity").equals(chooser.intent.getAction())); i++) {
                chooser = shadowOf(screen).getNextStartedActivityForResult();
                if (chooser == null) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
            }
            assertEquals(app.getPackageName() + ".ChooseActivity", chooser.intent.getAction());
            assertEquals(ChooseActivity.class.getName(), app.getPackageManager().resolveActivity(chooser.intent, 0).activityInfo.name);
            ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class, new Intent(chooser.intent)).setup();
            ChooseActivity choose = controller.get();
            ShadowLooper.idleMainLooper();
            choose.setResult(UserSelectedItem.compact("bob"));
            choose.setResult(UserSelectedItem.compact("carol"));
            choose.findViewById(com.gedc.waychat.R.id.ok_btn).performClick();
            assertTrue(choose.isFinishing());
            shadowOf(screen).receiveResult(chooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            controller.pause().stop().destroy();
            for (int i = 0; i < 250 && invites.isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            String invited = invites.get(0).getBody().readUtf8();
            assertTrue(invited, invited.contains("\"bob\"") && invited.contains("\"carol\"") && invited.contains("\"123\""));
            ShadowLooper.idleMainLooper();
            assertTrue(screen.isFinishing());
            meeting.pause().stop().destroy();
        } finally {
            meetings.shutdown();
        }
    }
}
