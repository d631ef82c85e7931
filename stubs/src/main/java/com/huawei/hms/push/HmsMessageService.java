// Stand-in for Huawei HMS push's HmsMessageService (com.huawei.hms.push), which no registry serves: the
// service that the phone maker's push service calls with new tokens and messages.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception error) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
