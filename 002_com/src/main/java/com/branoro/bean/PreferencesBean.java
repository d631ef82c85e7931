package com.branoro.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarezo.base.BaseApplication;

/**
 * Gives each account its own store of settings (search history, chat switches, ...), so that
 * settings of one account don't show under another on the same phone.
 */
public final class PreferencesBean {
    private static final PreferencesBean INSTANCE = new PreferencesBean();

    private PreferencesBean() {
    }

    public static PreferencesBean getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getUserPreferences(String uid) {
        return BaseApplication.getInstance().getSharedPreferences("user_preferences_" + uid, Context.MODE_PRIVATE);
    }
}
