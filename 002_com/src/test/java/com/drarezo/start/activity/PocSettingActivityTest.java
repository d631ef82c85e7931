package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.drarezo.util.MMKVExtension;
import com.drarezo.util.McPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The server settings: an address that is not http(s) is refused; a good one is saved with its ports. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PocSettingActivityTest {

    @Test
    public void savesOnlyAnHttpAddressWithItsPorts() throws Exception {
        // as the application (BaseApplication) does on start
        McPreferences.init(RuntimeEnvironment.getApplication());
        PocSettingActivity screen = Robolectric.buildActivity(PocSettingActivity.class).setup().get();
        screen.hostET.setText("example.com");
        screen.msgPortET.setText("18481");
        screen.filePortET.setText("18482");
        screen.setBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入有效http或https地址", ShadowToast.getTextOfLatestToast());
        assertEquals("", MMKVExtension.defaultMMKV().getString("poc_host", ""));

        screen = Robolectric.buildActivity(PocSettingActivity.class).setup().get();
        screen.hostET.setText("https://chat.example.com");
        screen.msgPortET.setText("18481");
        screen.filePortET.setText("18482");
        screen.setBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://chat.example.com", MMKVExtension.defaultMMKV().getString("poc_host", ""));
        assertEquals("18481", MMKVExtension.defaultMMKV().getString("poc_im_msg_port", ""));
        assertEquals("18482", MMKVExtension.defaultMMKV().getString("poc_im_file_port", ""));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
