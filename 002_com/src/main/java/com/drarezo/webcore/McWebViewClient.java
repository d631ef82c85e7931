package com.drarezo.webcore;

import org.apache.cordova.engine.SystemWebViewClient;

/** The page client of a McWebView: Cordova's, which screens extend with their own URL handling. */
public class McWebViewClient extends SystemWebViewClient {

    public McWebViewClient(McWebViewEngine parentEngine) {
        super(parentEngine);
    }
}
