package com.drarezo.webcore;

import android.content.Context;

import com.branoro.cordova.engine.MideaWebView;

/**
 * The app's web view: the Cordova system web view that knows the engine it belongs to, so that a
 * screen can hand that engine to its own McWebViewClient and McWebViewChromeClient.
 */
public class McWebView extends MideaWebView {

    McWebViewEngine parentEngine;

    public McWebView(Context context) {
        super(context);
    }

    public McWebViewEngine getParentEngine() {
        return parentEngine;
    }
}
