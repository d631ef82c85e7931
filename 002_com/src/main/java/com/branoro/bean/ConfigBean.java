package com.branoro.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarezo.base.BaseApplication;

/**
 * Key-value store for app settings, kept in SharedPreferences. Values are stored as strings.
 * The optional last argument {@code app} picks the app-wide file ("mc_config_app") instead of
 * the default file ("mc_config").
 */
public final class ConfigBean {

    private static final ConfigBean INSTANCE = new ConfigBean();

    private ConfigBean() {
    }

    public static ConfigBean getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(boolean app) {
        Context context = BaseApplication.getInstance();
        return context.getSharedPreferences(app ? "mc_config_app" : "mc_config", Context.MODE_PRIVATE);
    }

    public void config(String key, String value, boolean app) {
        prefs(app).edit().putString(key, value).apply();
    }

    public void config(String key, String value) {
        config(key, value, false);
    }

    public void config(String key, int value, boolean app) {
        config(key, String.valueOf(value), app);
    }

    public void config(String key, int value) {
        config(key, value, false);
    }

    public void config(String key, boolean value, boolean app) {
        config(key, String.valueOf(value), app);
    }

    public void config(String key, boolean value) {
        config(key, value, false);
    }

    public String get(String key, String defValue, boolean app) {
        return prefs(app).getString(key, defValue);
    }

    public String get(String key, String defValue) {
        return get(key, defValue, false);
    }

    /** Returns null when the key is not set. */
    public String get(String key) {
        return get(key, null, false);
    }

    /** Returns -1 when the key is not set or not a number. */
    public int getInt(String key) {
        String value = get(key);
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Looks in the default file, then in the app-wide one; false when unset. */
    public boolean getBoolean(String key) {
        String value = get(key);
        if (value == null) {
            value = get(key, null, true);
        }
        return Boolean.parseBoolean(value);
    }
}
