package com.example.sslvpn_android_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Watches connectivity changes while the VPN service runs: once the VPN network is up it tells
 * the service's handler, which completes the connection with the login message.
 */
public class DeviceStateReceiver extends BroadcastReceiver {
    public final Handler handler;

    public DeviceStateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpn = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (vpn != null && vpn.isConnected()) {
            handler.sendEmptyMessage(SSLVPNService.VPN_SERVICE_CONNECT_SUCCESS_RECEIVER);
        }
    }
}
