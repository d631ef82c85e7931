package app.eventbus.web;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Runs a script in a web page on the web view's thread and hands its result to the callback
 * (before KitKat the script is loaded as a javascript: url and gives no result).
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void evaluateJavascript(WebView webView, String js, ValueCallback<String> callback) {
        if (webView == null || js == null) {
            return;
        }
        webView.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, callback);
            } else {
                webView.loadUrl("javascript:" + js);
            }
        });
    }
}
