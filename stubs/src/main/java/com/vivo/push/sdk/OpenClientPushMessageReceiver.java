// Stand-in for the vivo push SDK (com.vivo.push), which no reachable registry serves.
// The receiver the phone's push system sends to: an intent with "regId" gives onReceiveRegId, one with
// "message" (an UnvarnishedMessage) gives onTransmissionMessage.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if (intent.hasExtra("message")) {
            onTransmissionMessage(context, (UnvarnishedMessage) intent.getSerializableExtra("message"));
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onTransmissionMessage(Context context, UnvarnishedMessage message);
}
