package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.meeting.model.MeetingDetail;
import com.drarezo.session.adapter.OnlineMeetingAdapter;

import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The online-meeting bar shows while a meeting online is not among the closed ones. */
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
}
