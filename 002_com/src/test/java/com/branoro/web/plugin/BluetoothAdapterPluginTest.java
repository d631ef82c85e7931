package com.branoro.web.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A page asks for the phone's Bluetooth state. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothAdapterPluginTest {
    private final List<PluginResult> results = new ArrayList<>();
    private final CallbackContext callback = new CallbackContext("1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    };

    @Test
    public void thePageGetsTheAdaptersState() throws Exception {
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        assertTrue(new BluetoothAdapterPlugin().execute("getBlueToothState", new JSONArray(), callback));

        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        new BluetoothAdapterPlugin().execute("getBlueToothState", new JSONArray(), callback);

        assertEquals(String.valueOf(BluetoothAdapter.STATE_OFF), results.get(0).getMessage());
        assertEquals(String.valueOf(BluetoothAdapter.STATE_ON), results.get(1).getMessage());
    }
}
