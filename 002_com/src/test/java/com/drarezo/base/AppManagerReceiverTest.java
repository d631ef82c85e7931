package com.drarezo.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The receiver finishes the screens of the task it is told, and nothing without a task id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class AppManagerReceiverTest {

    @Test
    public void finishByTaskIdClosesThatTasksScreensOnly() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppManagerReceiver receiver = new AppManagerReceiver();

        receiver.onReceive(screen, new Intent().putExtra("action", AppManagerReceiver.ACTION_FINISH_BY_TASK_ID));
        assertFalse(screen.isFinishing());
        receiver.onReceive(screen, new Intent().putExtra("action", AppManagerReceiver.ACTION_FINISH_BY_TASK_ID)
                .putExtra("taskId", screen.getTaskId() + 1));
        assertFalse(screen.isFinishing());

        receiver.onReceive(screen, new Intent().putExtra("action", AppManagerReceiver.ACTION_FINISH_BY_TASK_ID)
                .putExtra("taskId", screen.getTaskId()));
        assertTrue(screen.isFinishing());
    }
}
