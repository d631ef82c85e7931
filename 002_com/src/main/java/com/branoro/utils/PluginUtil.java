package com.branoro.utils;

import android.content.Context;

import com.branoro.map.sdk.bean.PluginBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * Extras waiting for the web module that opens next (put by the scanner): the module's plugins
 * take them over when it opens, and they are cleared then.
 */
public final class PluginUtil {

    private static volatile PluginUtil instance;

    private final Context appContext;
    private JSONObject extras;
    private String scanExtras;

    private PluginUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PluginUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginUtil.class) {
                if (instance == null) {
                    instance = new PluginUtil(context);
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

    /** A scanned module's parameters, kept as the extras that the module gets when it opens. */
    public JSONObject createExtra(Map<String, ?> param) {
        extras = new JSONObject(param);
        return extras;
    }

    /** The scan-login page's url, with the logged-in user's id, name and SSO token added. */
    public String getScanLoginUrl(String url) {
        return PluginBean.getInstance(appContext).getScanLoginUrl(url);
    }
}
