// Stand-in for Weex's WXSDKEngine (com.taobao.weex, not served by any registry; the engine is not rebuilt):
// initialize keeps the application and the http adapter pages load through; modules are registered with
// WXModuleManager and components kept by their element type; reload asks the open pages, through a local
// broadcast, to load their JS framework again.
package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static Context sContext;
    static IWXHttpAdapter sHttpAdapter;
    static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static void initialize(Application application, InitConfig config) {
        sContext = application;
        sHttpAdapter = config.getHttpAdapter();
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        return WXModuleManager.registerModule(moduleName, moduleClass);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        if (type == null || clazz == null) {
            return false;
        }
        sComponents.put(type, clazz);
        return true;
    }

    public static void reload() {
        if (sContext != null) {
            LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent("js_framework_reload"));
        }
    }
}
