package com.branoro.web.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds Bluetooth LE devices for a web page: each device seen is handed to the listener as
 * {"name", "address", "rssi"}.
 */
@SuppressLint("MissingPermission")
public class BTDeviceFinder {
    public interface OnDeviceFoundListener {
        void onFound(JSONObject device);
    }

    /** The adapter's state when the device has no Bluetooth. */
    public static final int STATE_UNSUPPORTED = -1;

    private static BTDeviceFinder instance;

    private OnDeviceFoundListener listener;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            found(result.getDevice(), result.getRssi());
        }
    };

    public static synchronized BTDeviceFinder getInstance() {
        if (instance == null) {
            instance = new BTDeviceFinder();
        }
        return instance;
    }

    public void setListener(OnDeviceFoundListener listener) {
        this.listener = listener;
    }

    /** BluetoothAdapter's state (STATE_ON, STATE_OFF...), or STATE_UNSUPPORTED. */
    public int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? STATE_UNSUPPORTED : adapter.getState();
    }

    /** Asks the user to turn Bluetooth on when it is off. */
    public void requestEnable(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled() && activity != null) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    public void startScan(Activity activity) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    public void stopScan(Activity activity) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    void found(BluetoothDevice device, int rssi) {
        if (listener == null || device == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("name", device.getName());
            json.put("address", device.getAddress());
            json.put("rssi", rssi);
            listener.onFound(json);
        } catch (JSONException ignored) {
        }
    }
}
