package com.drarezo.webcore;

import android.content.Context;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebViewEngine;

/** The Cordova system engine running on a McWebView. */
public class McWebViewEngine extends SystemWebViewEngine {

    /** The form CordovaWebViewImpl.createEngine builds an engine with. */
    public McWebViewEngine(Context context, CordovaPreferences preferences) {
        this(new McWebView(context), preferences);
    }

    public McWebViewEngine(McWebView webView, CordovaPreferences preferences) {
        super(webView, preferences);
        webView.parentEngine = this;
    }
}
