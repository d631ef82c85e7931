/*
 * Keeps app-wide credentials and identity (app id, token, app secret, uid, plus two deprecated
 * legacy values) in static fields, so every caller in the process shares one value; each getter
 * returns what the matching setter last stored, or null before that setter is first called.
 */
package app.core2;

public class AppConfig {
    public static String appId;
    public static String token;
    public static String appSecret;
    public static String uid;

    /**
     * The legacy user id and token are fields apart from uid and token, so setting one pair leaves
     * the other unchanged.
     */
    @Deprecated
    public static String legacyUserId;
    @Deprecated
    public static String legacyToken;

    public static String getAppId() {
        return AppConfig.appId;
    }

    public static String getToken() {
        return AppConfig.token;
    }

    public static String getAppSecret() {
        return AppConfig.appSecret;
    }

    public static String getUid() {
        return AppConfig.uid;
    }

    @Deprecated
    public static String getLegacyUserId() {
        return AppConfig.legacyUserId;
    }

    @Deprecated
    public static String getLegacyToken() {
        return AppConfig.legacyToken;
    }

    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static void setAppSecret(String appSecret) {
        AppConfig.appSecret = appSecret;
    }

    public static void setUid(String uid) {
        AppConfig.uid = uid;
    }

    @Deprecated
    public static void setLegacyUserId(String legacyUserId) {
        AppConfig.legacyUserId = legacyUserId;
    }

    @Deprecated
    public static void setLegacyToken(String legacyToken) {
        AppConfig.legacyToken = legacyToken;
    }
}
