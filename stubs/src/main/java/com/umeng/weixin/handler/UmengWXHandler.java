// Stand-in for Umeng's WeChat handler (Umeng's SDK is served by no registry): reads the intents
// WeChat sends back, hands them on as requests or responses, and keeps the last response for the
// share that is waiting on it.
package com.umeng.weixin.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.PlatformConfig;
import com.umeng.weixin.umengwx.WxEventHandler;
import com.umeng.weixin.umengwx.WxRequest;
import com.umeng.weixin.umengwx.WxResponse;

public class UmengWXHandler {
    public PlatformConfig.Platform platform;
    public WxResponse lastResponse;

    public class WXApi {
        /** Returns whether the intent came from WeChat and was handed on. */
        public boolean handleIntent(Intent intent, WxEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            if (extras.containsKey("_wxapi_baseresp_errcode")) {
                handler.onResponse(new WxResponse(extras));
            } else {
                handler.onRequest(new WxRequest(extras));
            }
            return true;
        }
    }

    private final WXApi api = new WXApi();
    private final WxEventHandler eventHandler = new WxEventHandler() {
        @Override
        public void onRequest(WxRequest request) {
        }

        @Override
        public void onResponse(WxResponse response) {
            lastResponse = response;
        }
    };

    public void onCreate(Context context, PlatformConfig.Platform platform) {
        this.platform = platform;
    }

    public WXApi getWXApi() {
        return api;
    }

    public WxEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
