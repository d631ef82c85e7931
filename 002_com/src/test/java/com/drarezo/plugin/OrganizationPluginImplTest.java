package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import app.eventbus.callback.JsCallbackAdapter;

/** A page opens the organisation picker and is answered when it closes. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationPluginImplTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @After
    public void disconnect() {
        WebAidlManger.setConnected(false);
    }

    @Test
    public void aCancelledPickIsAnsweredWithAnError() throws Exception {
        WebAidlManger.setConnected(true);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrganizationPluginImpl plugin = OrganizationPluginImpl.obtain(page.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        plugin.orgSelector(new JSONObject().put("type", "user"), new JsCallbackAdapter(callback));
        Intent picker = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);

        assertEquals(1, results.size());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
    }
}
