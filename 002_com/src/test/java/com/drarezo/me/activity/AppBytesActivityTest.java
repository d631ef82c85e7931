package com.drarezo.me.activity;

import static org.junit.Assert.assertTrue;

import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The traffic screen shows the app's mobile and Wi-Fi traffic, each in a fitting unit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class AppBytesActivityTest {

    @Test
    public void showsTheTrafficOfBothNetworkKinds() {
        AppBytesActivity screen = Robolectric.buildActivity(AppBytesActivity.class).setup().get();

        String shown = screen.content.getText().toString();
        assertTrue(shown, shown.matches("(?s).*移动流量:[0-9.]+(B|KB|MB|GB)\nWifi流量:[0-9.]+(B|KB|MB|GB)\n"));
    }
}
