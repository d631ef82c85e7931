package app.im.notice;

import com.drarezo.im.api.MIMClient;

/**
 * <pre>
 *      会话号的域：aid 为本应用的 appkey；用户自己的群通知会话号形如 team|[账号]
 * </pre>
 */
public final class AidConfig {
    public static final String SCENE_TEAM = "team";

    private AidConfig() {
    }

    public static String getAid() {
        return MIMClient.getAppKey();
    }

    public static String getUid() {
        return MIMClient.getUsername();
    }

    /**
     * @param type     会话类别，"team" 为群通知
     * @param targetId 账号
     */
    public static String sessionId(String type, String targetId) {
        return type + "|" + targetId;
    }
}
