/*
 * Bridges Bluetooth scanning to Cordova JavaScript. "scanBLEDevices" stores the callback and
 * streams each object that the BTDeviceFinder singleton reports as a kept-alive OK result.
 * "stopScan" clears that callback before stopping the finder. "getBlueToothState" answers once
 * with the finder's state.
 */
package com.branoro.web.plugin;

import android.annotation.SuppressLint;

import com.branoro.web.bluetooth.BTDeviceFinder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("MissingPermission")
public class BluetoothAdapterPlugin extends CordovaPlugin {
    /**
     * Callback of the latest scan request. stopScan sets it to null, so the listener drops any
     * device reported after a stop.
     */
    public CallbackContext scanCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "scanBLEDevices":
                this.scanCallbackContext = callbackContext;
                BTDeviceFinder.getInstance().setListener(object -> {
                    if (scanCallbackContext != null) {
                        PluginResult result = new PluginResult(PluginResult.Status.OK, object);
                        // Keeping the callback lets the same JavaScript handler fire once per
                        // reported device instead of only for the first one.
                        result.setKeepCallback(true);
                        scanCallbackContext.sendPluginResult(result);
                    }

                });
                // Enabling is requested before the scan starts, and both calls use the current
                // activity.
                BTDeviceFinder.getInstance().requestEnable(cordova.getActivity());
                BTDeviceFinder.getInstance().startScan(cordova.getActivity());
                return true;
            case "stopScan":
                stopScan();
                callbackContext.success();
                return true;
            case "getBlueToothState":
                callbackContext.success(BTDeviceFinder.getInstance().getBluetoothState());
                return true;
        }
        // Unmatched actions fall to CordovaPlugin.execute, which reports them as not handled.
        return super.execute(action, args, callbackContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void stopScan() {
        if (BTDeviceFinder.getInstance() != null) {
            this.scanCallbackContext = null;
            BTDeviceFinder.getInstance().stopScan(cordova.getActivity());
        }
    }
}
