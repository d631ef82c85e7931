package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.meeting.model.MeetingDetail;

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
}
