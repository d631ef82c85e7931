package com.drarezo.im.api.model;

import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 *      两份 CacheInfo 的差异：免打扰状态变化的群与服务号，置顶变化的会话
 * </pre>
 */
public class DiffCacheInfo {
    public final Set<String> muteChanged = new HashSet<>();
    public final Set<String> stickyChanged = new HashSet<>();
    public boolean settingChanged;

    public boolean isEmpty() {
        return muteChanged.isEmpty() && stickyChanged.isEmpty() && !settingChanged;
    }
}
