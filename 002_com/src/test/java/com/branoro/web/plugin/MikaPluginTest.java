package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.web.IBinderPool;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page hands a template on to the assistant through the web service. */
@RunWith(RobolectricTestRunner.class)
public class MikaPluginTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @After
    public void disconnect() {
        WebAidlManger.setBinderPool(null);
    }

    @Test
    public void aTemplateObjectIsHandedOnAndAnythingElseIsRefused() throws Exception {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        WebAidlManger.setBinderPool(IBinderPool.Stub.asInterface(service.onBind(null)));

        assertTrue(new MikaPlugin().execute("invokeTemplate", new JSONArray().put(new JSONObject().put("id", 1)), callback));
        assertTrue(new MikaPlugin().execute("invokeTemplate", new JSONArray().put("text"), callback));

        assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(1).getStatus());
    }
}
