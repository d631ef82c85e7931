package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.meeting.MeetingParams;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.sticker.core.StickerCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.DatabaseManager;

/** The chat's "+" panel: its video-meeting item starts a meeting with the chat (MeetingAspect). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ChatAddFragmentTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    @Test
    public void theVideoMeetingItemStartsAMeetingInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!StickerCore.isInitialized()) {
            StickerCore.init(app, "http://localhost/", "app");
        }
        StickerCore.getInstance().setUserId("me");
        Intent intent = V5ChatActivity.intent(app).sid("u2@app").uid("u2").name("Alice").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().visible().get();
        // the panel that the input bar's "+" opens under the input
        V5ChatActivityTest.tapMore(chat, com.gedc.waychat.R.string.meeting_video_conferences);
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(McMeetingActivity.class.getName(), started.getComponent().getClassName());
        MeetingParams params = (MeetingParams) started.getSerializableExtra(McMeetingActivity.EXTRA_MEETING_PARAMS);
        assertEquals(McMeetingActivity.ACTION_CREATE_IN_SINGLE_CHAT, params.getAction());
        assertEquals("u2@app", params.getStartEntiy().getSid());
    }
}
