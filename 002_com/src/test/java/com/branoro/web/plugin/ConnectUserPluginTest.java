package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.util.BuildConfigHelper;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.DirectoryServer;

/** A page lets the user choose colleagues in the chooser and gets them back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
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
        String appKey = BuildConfigHelper.appKey();
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("d1", null, "Sales")
                .addEmp("zhang3", "e3", "Zhang San", "d1", appKey, "1")
                .addEmp("li4", "e4", "Li Si", "d1", appKey, "2")
                .addEmp("wang5", "e5", "Wang Wu", "d1", appKey, "3");
        try {
            assertTrue(plugin().execute("orgMuChooseNotDel", new JSONArray().put("Zhang3").put("li4"), callback));

            ShadowActivity.IntentForResult chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(activity.getPackageName() + ".ChooseActivity", chooser.intent.getAction());
            assertEquals(ChooseActivity.class.getName(), activity.getPackageManager().resolveActivity(chooser.intent, 0).activityInfo.name);
            ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class, chooser.intent).setup();
            ChooseActivity choose = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            choose.setResult(UserSelectedItem.compact("wang5"));
            choose.findViewById(com.gedc.waychat.R.id.ok_btn).performClick();
            for (int i = 0; i < 250 && !choose.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            cordova.onActivityResult(chooser.requestCode, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            controller.pause().stop().destroy();

            JSONObject answer = new JSONObject(results.get(0).getMessage());
            assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
            assertTrue(answer.getBoolean("result"));
            JSONArray chosen = answer.getJSONArray("array");
            assertEquals(3, chosen.length());
            assertEquals("wang5", chosen.getJSONObject(2).getString("uid"));
            assertEquals("Wang Wu", chosen.getJSONObject(2).getString("cn"));
        } finally {
            directory.stop();
        }
    }

    @Test
    public void aDepartmentChoiceNeedsAPositiveLimit() throws Exception {
        assertTrue(plugin().execute("departmentChoose", new JSONArray().put(new JSONObject().put("limit", 0)), callback));

        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
        assertEquals("\"error: limit must > 0\"", results.get(0).getMessage());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivityForResult());
    }
}
