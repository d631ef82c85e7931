package app.im.notice;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已读通知先于消息到达时，暂存读者：键为 mid + "_id"（读者账号）或 mid + "_key"（读者应用）
 */
public final class PendingReadCache {
    public static final Map<String, Set<String>> readIdMap = new ConcurrentHashMap<>();

    private PendingReadCache() {
    }
}
