package com.branoro.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * Extras waiting for the web module that opens next (put by the scanner): the module's plugins
 * take them over when it opens, and they are cleared then.
 */
public final class PluginUtil {

    private static volatile PluginUtil instance;

    private JSONObject extras;
    private String scanExtras;

    private PluginUtil() {
    }

    public static PluginUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginUtil.class) {
                if (instance == null) {
                    instance = new PluginUtil();
                }
            }
        }
        return instance;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public String getScanExtras() {
        return scanExtras;
    }

    public void setScanExtras(String scanExtras) {
        this.scanExtras = scanExtras;
    }
}
