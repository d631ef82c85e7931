package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A sales page reads files of the phone as Base64. */
@RunWith(RobolectricTestRunner.class)
public class MideaSalePluginTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    private MideaSalePlugin plugin() {
        MideaSalePlugin plugin = new MideaSalePlugin();
        plugin.cordova = new CordovaInterfaceImpl(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        return plugin;
    }

    @Test
    public void thePageGetsEachFileAsBase64() throws Exception {
        File file = File.createTempFile("photo", ".txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        assertTrue(plugin().execute("getBase64s", new JSONArray().put(file.getPath()), callback));

        JSONObject answer = new JSONObject(results.get(0).getMessage());
        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        assertEquals(Base64.encodeToString("hello".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                answer.getJSONArray("base64").getString(0));
    }
}
