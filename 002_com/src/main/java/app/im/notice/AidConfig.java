package app.im.notice;

import com.drarezo.im.api.MIMClient;

/**
 * <pre>
 *      会话号的域：会话号形如 0[对方]@[aid]（单聊）或 1[群号]@[aid]（群聊），aid 为本应用的 appkey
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
     * @param type     "team" 为群会话，其余为单聊
     * @param targetId 对方账号或群号
     */
    public static String sessionId(String type, String targetId) {
        return (SCENE_TEAM.equals(type) ? "1" : "0") + targetId + "@" + getAid();
    }
}
