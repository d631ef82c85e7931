package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McLaunchActivityTest {

    @Test
    public void withNobodyLoggedInTheLauncherOpensTheLogin() {
        McLaunchActivity activity = Robolectric.buildActivity(McLaunchActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
