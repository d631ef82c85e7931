package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A page lets the user choose colleagues and gets them back. */
@RunWith(RobolectricTestRunner.class)
public class ConnectUserPluginTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);

    private ConnectUserPlugin plugin() {
        ConnectUserPlugin plugin = new ConnectUserPlugin();
        plugin.cordova = cordova;
        return plugin;
    }

    @Test
    public void theChosenUsersComeBackToThePage() throws Exception {
        assertTrue(plugin().execute("orgMuChooseNotDel", new JSONArray().put("Zhang3").put("li4"), callback));

        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.getPackageName() + ".ChooseActivity", chooser.intent.getAction());
        assertEquals("[zhang3, li4]", chooser.intent.getStringArrayListExtra("uids").toString());
        assertEquals(false, chooser.intent.getBooleanExtra("cancelAble", true));

        Intent chosen = new Intent().putExtra("EXTRA_CHOOSE_RESULT", true)
                .putExtra("EXTRA_CHOOSE_USER", "[{\"uid\":\"zhang3\"}]");
        cordova.onActivityResult(chooser.requestCode, Activity.RESULT_OK, chosen);

        JSONObject answer = new JSONObject(results.get(0).getMessage());
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        assertTrue(answer.getBoolean("result"));
        assertEquals("zhang3", answer.getJSONArray("array").getJSONObject(0).getString("uid"));
    }

    @Test
    public void aDepartmentChoiceNeedsAPositiveLimit() throws Exception {
        assertTrue(plugin().execute("departmentChoose", new JSONArray().put(new JSONObject().put("limit", 0)), callback));

        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
        assertEquals("\"error: limit must > 0\"", results.get(0).getMessage());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }
}
