// Stand-in for Weex's WXSDKEngine (com.taobao.weex, not served by any registry; the engine is not rebuilt):
// reload asks the open pages, through a local broadcast, to load their JS framework again.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WXSDKEngine {
    static Context sContext;

    public static void reload() {
        if (sContext != null) {
            LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent("js_framework_reload"));
        }
    }
}
