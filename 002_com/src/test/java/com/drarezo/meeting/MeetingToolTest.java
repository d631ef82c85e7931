package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.meeting.model.MeetingDetail;
import com.drarezo.session.adapter.OnlineMeetingAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.ModuleWebActivity;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.Robolectric;
import stubserver.MeetingServer;
import stubserver.SignInServer;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The online-meeting bar shows while a meeting online is not among the closed ones; the session
 * tab's "+" offers the video meeting, which opens the meeting server's page.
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

    @Test
    public void theAppGivesTheMeetingSdkItsContextAndTheBarShowsTheMeetingSubject() {
        assertNotNull(MeetingSdk.androidContext());

        MeetingTool.onlineList.clear();
        MeetingTool.closeList.clear();
        MeetingDetail detail = meeting("A");
        detail.setSubject("Weekly");
        MeetingTool.onlineList.add(detail);
        OnlineMeetingAdapter adapter = new OnlineMeetingAdapter();
        OnlineMeetingAdapter.Companion.MeetingHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Video meeting in progress: Weekly", holder.getMsg().getText().toString());
        MeetingTool.onlineList.clear();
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
