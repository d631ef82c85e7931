package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.branoro.web.WebAidlManger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.eventbus.callback.JsCallbackAdapter;

/** A page opens the net disk of a session. */
@RunWith(RobolectricTestRunner.class)
public class ImPluginImplTest {
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
        }
    };

    @After
    public void disconnect() {
        WebAidlManger.setConnected(false);
    }

    @Test
    public void theNetDiskGetsTheSessionAndTheUserOfThePage() throws Exception {
        WebAidlManger.setConnected(true);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImPluginImpl plugin = ImPluginImpl.obtain(page.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        plugin.openNetDisk(new JSONObject().put("sid", "team_1").put("uid", "bob"), new JsCallbackAdapter(callback));

        Intent netDisk = shadowOf(page).getNextStartedActivity();
        assertEquals("team_1", netDisk.getStringExtra("sid"));
        assertEquals("bob", netDisk.getStringExtra("uid"));
    }
}
