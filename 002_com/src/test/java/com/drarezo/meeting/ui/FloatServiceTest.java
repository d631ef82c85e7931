package com.drarezo.meeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.commonui.widget.floatwindow.FloatWindow;
import com.drarezo.meeting.MeetingParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The meeting's float window: shown for a meeting id, a tap removes it and goes back to that meeting, hide removes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class FloatServiceTest {

    @Test
    public void theFloatWindowLeadsBackToItsMeeting() {
        Application app = RuntimeEnvironment.getApplication();
        FloatService service = Robolectric.buildService(FloatService.class).create().get();
        Bundle show = new Bundle();
        show.putString(FloatService.EXTRA_MEETING_ID, "123");
        service.handleExtra(show);
        assertNotNull(FloatWindow.get("123"));

        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        views.get(views.size() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(FloatWindow.get("123"));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(McMeetingActivity.class.getName(), back.getComponent().getClassName());
        MeetingParams params = (MeetingParams) back.getSerializableExtra(McMeetingActivity.EXTRA_MEETING_PARAMS);
        assertEquals("123", params.getMeetingId());
        assertEquals(McMeetingActivity.ACTION_MINIMIZED_BACK_MEETING_FROM_H5, params.getAction());

        service.handleExtra(show);
        Bundle hide = new Bundle();
        hide.putBoolean(FloatService.EXTRA_HIDE_FLOAT, true);
        service.handleExtra(hide);
        assertNull(FloatWindow.get("123"));
    }
}
