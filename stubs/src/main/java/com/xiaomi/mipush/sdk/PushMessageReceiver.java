// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no reachable registry serves.
// The receiver the phone's push system sends to. The intent's "kind" picks the callback: "command" and
// "register" carry a MiPushCommandMessage, "arrived", "clicked" and "passThrough" a MiPushMessage,
// each as the "message" extra.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        Object message = intent.getSerializableExtra("message");
        if ("command".equals(kind)) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if ("register".equals(kind)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        } else if ("arrived".equals(kind)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else if ("clicked".equals(kind)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if ("passThrough".equals(kind)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
