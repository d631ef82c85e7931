package com.branoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.util.ProcessMemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A process recreated without an entry screen (appStatus -1) sends any other screen to the splash; an entry screen resets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class ConnectApplicationTest {

    private void recreatedProcess() {
        ProcessMemoryCache.getInstance().putInt(RuntimeEnvironment.getApplication(), "appStatus", -1);
    }

    @Test
    public void aNonEntryScreenOfARecreatedProcessGoesToTheSplash() {
        recreatedProcess();
        Activity lock = Robolectric.buildActivity(LockActivity.class).create().get();
        assertTrue(lock.isFinishing());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEntryScreenMarksTheProcessStartedAndStays() {
        recreatedProcess();
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class).create().get();
        assertFalse(guide.isFinishing());
        assertEquals(0, ProcessMemoryCache.getInstance().getInt(guide, "appStatus", -1));
    }
}
