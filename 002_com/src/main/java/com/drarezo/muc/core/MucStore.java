package com.drarezo.muc.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserDetail;

/**
 * What the user center keeps between runs, in the app's private preferences: the last account and
 * password, the device token password of the last login (for automatic login), the login info, the
 * user's details and the single sign-on info.
 */
final class MucStore {

    private static final String PREFS = "muc_store";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_USER_DETAIL = "user_detail";
    private static final String KEY_IDM_INFO = "idm_info";
    private static final Gson GSON = new Gson();

    private MucStore() {
    }

    private static SharedPreferences prefs() {
        return MucSdk.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, type);
    }

    static void storeLastAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    static String lastAccount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    static void storePassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).apply();
    }

    static String lassPassword() {
        return prefs().getString(KEY_PASSWORD, "");
    }

    /** The device token password that the last login created, for the next automatic login. */
    static String lastW() {
        LoginInfo info = lastLoginInfo();
        return info == null || info.getTokenPwdInfo() == null ? "" : info.getTokenPwdInfo().getTokenPwd();
    }

    static void clearPW() {
        prefs().edit().remove(KEY_PASSWORD).apply();
    }

    static void storeLoginInfo(LoginInfo loginInfo) {
        prefs().edit().putString(KEY_LOGIN_INFO, GSON.toJson(loginInfo)).apply();
    }

    /** The last login's info; an empty one when there is none. */
    static LoginInfo lastLoginInfo() {
        LoginInfo info = read(KEY_LOGIN_INFO, LoginInfo.class);
        return info == null ? new LoginInfo() : info;
    }

    static void clearLoginInfo() {
        prefs().edit().remove(KEY_LOGIN_INFO).remove(KEY_USER_DETAIL).apply();
    }

    static void storeUserInfo(UserDetail userDetail) {
        prefs().edit().putString(KEY_USER_DETAIL, GSON.toJson(userDetail)).apply();
    }

    static UserDetail userInfo() {
        return read(KEY_USER_DETAIL, UserDetail.class);
    }

    static void storeIdmInfo(String json) {
        prefs().edit().putString(KEY_IDM_INFO, json).apply();
    }

    static IdmInfo lastIdmInfo() {
        return read(KEY_IDM_INFO, IdmInfo.class);
    }
}
