package com.drarezo.webcore;

import org.apache.cordova.engine.SystemWebChromeClient;

/** The chrome client of a McWebView: Cordova's, which screens extend for progress and titles. */
public class McWebViewChromeClient extends SystemWebChromeClient {

    public McWebViewChromeClient(McWebViewEngine parentEngine) {
        super(parentEngine);
    }
}
