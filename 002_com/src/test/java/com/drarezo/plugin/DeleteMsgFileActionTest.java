package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.callback.JsCallbackAdapter;

/** A page asks to delete the files of chat messages, and is answered. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMsgFileActionTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @Test
    public void aCallWithoutMessagesIsAnsweredWithAnError() {
        new DeleteMsgFileAction(new JSONObject(), new JsCallbackAdapter(callback)).invoke();

        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
    }
}
