/*
 * Single-method callback that hands a URL string to its implementer.
 */
package app.webview;

public interface UrlCallback {
    void onUrlReady(String url);
}
