package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.bean.ConfigBean;
import com.branoro.common.sdk.util.URL;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The splash shows the copyright and goes on: a new install to the guide (once), a logged-out user to the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class SplashActivityTest {

    @Test
    public void aNewInstallGoesToTheGuideOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView copyright = splash.findViewById(R.id.splash_copy_right);
        assertEquals(splash.getString(R.string.splash_copyright, Calendar.getInstance().get(Calendar.YEAR)),
                copyright.getText().toString());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra(GuidePageActivity.EXTRA_FROM));
        assertTrue(splash.isFinishing());
        assertEquals(URL.APP_BUILD, ConfigBean.getInstance().getInt("sys_version_code"));
    }

    @Test
    public void afterTheGuideALoggedOutUserGoesToTheLogin() {
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
