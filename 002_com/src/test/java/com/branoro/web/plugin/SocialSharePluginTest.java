package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A page shares a link to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SocialSharePluginTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private boolean share(String title) throws Exception {
        SocialSharePlugin plugin = new SocialSharePlugin();
        plugin.cordova = new CordovaInterfaceImpl(activity);
        JSONObject options = new JSONObject().put("platform", SocialSharePlugin.PLATFORM_WEIXIN)
                .put("actionType", SocialSharePlugin.TYPE_LINK).put("title", title).put("url", "https://example.org/a");
        return plugin.execute(SocialSharePlugin.ACTION_SHARE, new JSONArray().put(options), callback);
    }

    @Test
    public void aLinkGoesToWeChatAndThePageHearsItWasShared() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(weChat);

        assertTrue(share("News"));

        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("News\n\nhttps://example.org/a", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
    }

    @Test
    public void aLinkWithoutTitleOrWithoutTheAppFails() throws Exception {
        share("");
        share("News");

        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
        assertEquals("Tittle can not null or empty", results.get(0).getStrMessage());
        assertEquals("WEIXIN is not installed", results.get(1).getStrMessage());
    }
}
