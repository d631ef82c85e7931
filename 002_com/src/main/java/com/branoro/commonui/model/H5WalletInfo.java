package com.branoro.commonui.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * How the wallet's H5 page is opened: its url, the HTTP method ("get" or "post") and, for a post,
 * the form parameters ("k=v&k=v").
 */
public class H5WalletInfo implements Serializable {
    public String url;
    public String method;
    public String params;

    public H5WalletInfo() {
    }

    /** From a page's request: {"url": ..., "method": ..., "params": ...}. */
    public H5WalletInfo(JSONObject json) {
        this.url = json.optString("url");
        this.method = json.optString("method");
        this.params = json.optString("params");
    }

    /** Anything but a "post" is loaded as a plain GET of url. */
    public boolean isGetRequest() {
        return !"post".equalsIgnoreCase(method);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
