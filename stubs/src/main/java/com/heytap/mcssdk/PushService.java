// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.PushService, which no reachable registry
// serves: the service the phone's push system starts with a message. The intent carries "type"
// ("command" or "message"), "messageId", "content" and, for a command, "extra"; the message goes to
// the matching processMessage. The defaults leave a message to the system's own display.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import d.n.a.n.a;
import d.n.a.n.h_2;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String id = intent.getStringExtra("messageId");
            String content = intent.getStringExtra("content");
            if ("command".equals(intent.getStringExtra("type"))) {
                processMessage(this, new h_2(id, content, intent.getStringExtra("extra")));
            } else {
                deliver(intent, id, content);
            }
        }
        return START_NOT_STICKY;
    }

    void deliver(Intent intent, String id, String content) {
        processMessage(this, new a(id, content));
    }

    public void processMessage(Context context, a message) {
    }

    public void processMessage(Context context, h_2 command) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
