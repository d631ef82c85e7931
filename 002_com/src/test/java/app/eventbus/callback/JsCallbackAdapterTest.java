package app.eventbus.callback;

import static org.junit.Assert.assertEquals;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A plugin's answer reaches the Cordova page as the plugin gave it. */
@RunWith(RobolectricTestRunner.class)
public class JsCallbackAdapterTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @Test
    public void aMillisecondTimestampReachesThePageWhole() {
        new JsCallbackAdapter(callback).success(1700000000123L);

        assertEquals("1700000000123", results.get(0).getStrMessage());
    }
}
