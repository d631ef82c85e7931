// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.AppPushService, which no reachable
// registry serves: PushService that also takes the app server's messages (intent "type" "app").
package com.heytap.mcssdk;

import android.content.Context;
import android.content.Intent;

import d.n.a.n.b_2;

public class AppPushService extends PushService {
    @Override
    void deliver(Intent intent, String id, String content) {
        if ("app".equals(intent.getStringExtra("type"))) {
            processMessage(this, new b_2(id, content));
        } else {
            super.deliver(intent, id, content);
        }
    }

    public void processMessage(Context context, b_2 message) {
    }
}
