package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.drarezo.base.BaseApplicationTest;
import com.drarezo.meeting.internal.McMeetingSdk;
import com.drarezo.meeting.internal.MeetingHelper;
import com.gedc.waychat.R;
import com.netease.meeting.runtime.flutter.LocalMeetingRuntime;
import com.netease.meetinglib.impl.BaseService;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.sdk.NESettingsService;
import com.netease.meetinglib.ui.NEMeetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class MeetingSdkTest {

    /** The host app's side, as the app hands it to MeetingSdk.onCreate. */
    static class Host implements MeetingContext {
        public String uid() { return "u1"; }
        public String accessToken() { return "t1"; }
        public Context context() { return RuntimeEnvironment.getApplication(); }
        public Context androidContext() { return context(); }
        public String neAppkey() { return "appkey"; }
        public String zhuMuSdkKey() { return null; }
        public String zhuMuSdkSecret() { return null; }
        public String bizSdkKey() { return null; }
        public String bizChannelId() { return null; }
        public String displayName() { return "Ann"; }
        public void endMeeting(String meetingId) { }
        public void groupChat(String groupId, String meetingId) { }
        public void singleChat(String toUid, String meetingId) { }
        public void inviteOther(String meetingId, String mxMeetingId) { }
        public void minimizedMeeting(String meetingId) { }
        public void loadProfile(ImageView imageView, Object message) { }
        public void loadProfile(TextView textView, Object message) { }
        public void showPermissionSettingDialog(FragmentManager fragmentManager, String permission) { }
    }

    static class Events extends MeetingCallback {
        final List<String> list = new ArrayList<>();

        Events(Context context, String tag) {
            super(context, tag);
        }

        @Override public void onSccess(Void resultData) { list.add("success"); }
        @Override public void onFailed(int resultCode, String resultMsg) { list.add("failed " + resultCode); }
        @Override public void inMeeting(String meetingId) { list.add("in " + meetingId); }
        @Override public void endMeeting(String meetingId) { list.add("end " + meetingId); }
        @Override public void leaveMeeting(String meetingId) { list.add("leave " + meetingId); }
        @Override public void onIdle() { list.add("idle"); }
    }

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the kit is one per process: set it up once, as the app's start does
        if (MeetingSdk.context() == null) {
            BaseService.services.clear();
            MeetingSdk.onCreate(new Host());
        }
        assertTrue(MeetingSdk.initErrorMsg(), MeetingSdk.initSuccess());
        LocalMeetingRuntime.get().leave();
    }

    private Events login(String account, String token) {
        Events events = new Events(app, app.getString(R.string.ne_meeting_login));
        MeetingSdk.login(app, account, token, events);
        return events;
    }

    private MeetingParams params(String meetingId) {
        MeetingParams params = new MeetingParams();
        params.setDisplayName("Ann");
        params.setMeetingId(meetingId);
        return params;
    }

    @Test
    public void startMeetingOpensTheMeetingOnThePersonalNumberAndTheHostsLeaveEndsIt() {
        assertEquals("[success]", login("u1", "t1").list.toString());
        Events events = new Events(app, "start");
        MeetingHelper.INSTANCE.start(app, params(null), events);

        assertEquals(2, events.list.size());
        String number = events.list.get(0).substring(3);
        assertEquals("[in " + number + ", success]", events.list.toString());
        assertEquals(number, MeetingSdk.INSTANCE.currentMeetingId());
        assertEquals(MeetingSdk.MeetingStatus.IN_MEETING, MeetingSdk.INSTANCE.currentMeetingStatus());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NEMeetingActivity.class.getName(), started.getComponent().getClassName());
        NEMeetingActivity screen = Robolectric.buildActivity(NEMeetingActivity.class, started).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(((TextView) ((ViewGroup) screen.flutterFragment.getView()).getChildAt(0)).getText().toString()
                .endsWith(number));

        LocalMeetingRuntime.get().leave();
        assertEquals("[in " + number + ", success, end " + number + ", idle]", events.list.toString());
        assertNull(MeetingSdk.INSTANCE.currentMeetingId());
        assertEquals(MeetingSdk.MeetingStatus.IDLE, MeetingSdk.INSTANCE.currentMeetingStatus());
    }

    @Test
    public void joinByNumberEntersAGoingMeetingAndRefusesAnUnknownOne() {
        login("u2", "t2");
        Events refused = new Events(app, "join");
        MeetingSdk.join(app, params("123"), refused);
        assertEquals("[failed -1]", refused.list.toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String number = LocalMeetingRuntime.get().openMeetingOf("u9", "");
        Events joined = new Events(app, "join");
        MeetingSdk.join(app, params(number), joined);
        assertEquals("[in " + number + ", success]", joined.list.toString());

        LocalMeetingRuntime.get().leave();
        assertEquals("[in " + number + ", success, leave " + number + ", idle]", joined.list.toString());
    }

    @Test
    public void aRefusedLoginIsRecordedAsTheLoginError() {
        Events events = login("u3", "");
        assertEquals("[failed -1]", events.list.toString());
        assertEquals("[-1]login failed", McMeetingSdk.INSTANCE.getLoginMeetingError$waychat());
    }

    @Test
    public void meetingSettingsAreKeptByTheMeetingAndReadBack() {
        NESettingsService settings = NEMeetingSDK.getInstance().getSettingsService();
        settings.setTurnOnMyVideoWhenJoinMeeting(true);
        settings.setTurnOnMyAudioWhenJoinMeeting(false);
        assertTrue(settings.isTurnOnMyVideoWhenJoinMeetingEnabled());
        assertFalse(settings.isTurnOnMyAudioWhenJoinMeetingEnabled());
        assertNotNull(NEMeetingSDK.getInstance().getMeetingService());
    }
}
