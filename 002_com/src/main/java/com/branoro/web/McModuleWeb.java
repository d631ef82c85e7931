package com.branoro.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/** A screen that shows a module's web page and runs script in it. */
public interface McModuleWeb {
    void evaluateJavascript(String js, ValueCallback<String> callback);

    WebView getWebView();
}
