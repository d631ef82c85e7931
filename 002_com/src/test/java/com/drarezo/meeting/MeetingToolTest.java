package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.meeting.internal.McMeetingSdk;
import com.drarezo.meeting.model.MeetingDetail;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.session.adapter.OnlineMeetingAdapter;
import com.drarezo.session.fragment.V5SessionFragment;
import com.netease.meeting.runtime.flutter.LocalMeetingRuntime;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.ui.NEMeetingActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.ModuleWebActivity;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.Robolectric;
import stubserver.MeetingServer;
import stubserver.SignInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The online-meeting bar shows while a meeting online is not among the closed ones: on the Messages
 * tab, in front of the sessions, with the meeting's subject; a tap joins it and close hides it. The
 * session tab's "+" offers the video meeting, which opens the meeting server's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MeetingToolTest {

    private static MeetingDetail meeting(String id) {
        MeetingDetail detail = new MeetingDetail();
        detail.setMeetingId(id);
        return detail;
    }

    @Test
    public void theBarShowsForAnOnlineMeetingThatWasNotClosed() {
        MeetingTool.onlineList.clear();
        MeetingTool.closeList.clear();
        assertFalse(MeetingTool.showOnlineStatus());

        MeetingTool.onlineList.addAll(Arrays.asList(meeting("A"), meeting("B")));
        MeetingTool.closeList.addAll(Arrays.asList(meeting("A"), meeting("B")));
        assertFalse(MeetingTool.showOnlineStatus());
        assertEquals(2, MeetingTool.closeList.size());

        MeetingTool.closeList.remove(1);
        assertTrue(MeetingTool.showOnlineStatus());
        assertTrue(MeetingTool.closeList.isEmpty());
    }

    /** The meeting bar of the Messages tab's list, laid out, or null while it shows none. */
    private static OnlineMeetingAdapter.Companion.MeetingHolder bar(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof OnlineMeetingAdapter.Companion.MeetingHolder) {
                return (OnlineMeetingAdapter.Companion.MeetingHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next screen of that class that the app started, as the system opens it. */
    private static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = MainActivityTest.next(type);
        }
        assertNotNull(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theAppGivesTheMeetingSdkItsContextAndTheMessagesTabsBarShowsAMeetingGoingOnJoinsItAndCloses() throws Exception {
        assertNotNull(MeetingSdk.androidContext());

        MeetingTool.onlineList.clear();
        MeetingTool.closeList.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MeetingServer meetings = null;
        try {
            meetings = new MeetingServer(Uri.parse(BuildConfigHelper.baseHost()).getPort(),
                    Uri.parse(BuildConfigHelper.meetingApi()).getPort(), signIn::accountOf);
            // carol's meeting, alice invited, is going on when alice signs in
            String number = meetings.startMeetingOf("carol", "", "alice");
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            // the meeting kit is one per process (see McMeetingActivityTest.signedIn)
            if (!NEMeetingSDK.getInstance().isInitialized()) {
                MeetingSdk.onCreate(MeetingSdk.context());
                ShadowLooper.idleMainLooper();
            }
            McMeetingSdk.INSTANCE.setInitializeError$waychat("");
            MeetingSdk.INSTANCE.setLoginSuccess(false);
            ShadowSettings.setCanDrawOverlays(true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            RecyclerView list = ((V5SessionFragment) main.getHomeFragment().getCurrentFragment()).getBinding().recycleView;
            await(() -> bar(list) != null);
            assertEquals("Video meeting in progress: carol's meeting", bar(list).getMsg().getText().toString());

            // a tap joins it
            bar(list).itemView.performClick();
            opened(McMeetingActivity.class);
            opened(NEMeetingActivity.class);
            assertEquals(number, LocalMeetingRuntime.get().current().id);
            assertTrue(meetings.byNumber(number).members.containsKey("alice"));

            // close hides the bar, also once the meetings going on are asked for again
            await(() -> bar(list) != null);
            bar(list).getClose().performClick();
            await(() -> bar(list) == null);
            MeetingTool.refreshOnlineMeeting();
            await(() -> !MeetingTool.onlineList.isEmpty());
            assertNull(bar(list));
        } finally {
            LocalMeetingRuntime.get().leave();
            MeetingTool.onlineList.clear();
            MeetingTool.closeList.clear();
            if (meetings != null) {
                meetings.stop();
            }
            signIn.stop();
        }
    }

    @Test
    public void theSessionShortcutsMeetingOpensTheMeetingPage() throws Exception {
        SignInServer signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MeetingServer meetings = null;
        try {
            meetings = new MeetingServer(Uri.parse(BuildConfigHelper.baseHost()).getPort(),
                    Uri.parse(BuildConfigHelper.meetingApi()).getPort(), signIn::accountOf);
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.Shadows.shadowOf(main).clearNextStartedActivities();
            main.getHomeFragment().binding.toolbar.getMenu().performIdentifierAction(R.id.btn_add, 0);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView rows = menu.getContentView().findViewById(R.id.recyclerView);
            rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 600, 1200);
            String meeting = main.getString(R.string.session_shortcut_ne_meeting);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (meeting.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.textview)).getText())) {
                    rows.getChildAt(i).performClick();
                }
            }
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent page = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ModuleWebActivity.class.getName(), main.getPackageManager().resolveActivity(page, 0).activityInfo.name);
            assertEquals(BuildConfigHelper.meetingApi(), page.getStringExtra("url"));
            String html = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build()).execute().body().string();
            assertTrue(html.contains("'McMeeting','createMeeting'") && html.contains("'McMeeting','joinMeeting'"));
        } finally {
            if (meetings != null) {
                meetings.stop();
            }
            signIn.stop();
        }
    }
}
