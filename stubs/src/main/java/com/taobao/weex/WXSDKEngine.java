// Stand-in for Weex's WXSDKEngine (com.taobao.weex, not served by any registry; the engine is not rebuilt):
// initialize keeps the application and the http adapter pages load through; reload asks the open pages, through a local broadcast, to load their JS framework again.
package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.weex.adapter.IWXHttpAdapter;

public class WXSDKEngine {
    static Context sContext;
    static IWXHttpAdapter sHttpAdapter;

    public static void initialize(Application application, InitConfig config) {
        sContext = application;
        sHttpAdapter = config.getHttpAdapter();
    }

    public static void reload() {
        if (sContext != null) {
            LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent("js_framework_reload"));
        }
    }
}
