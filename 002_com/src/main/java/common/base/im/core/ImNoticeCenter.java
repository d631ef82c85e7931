package common.base.im.core;

import com.drarezo.im.api.type.StatusCode;

import internal.lib.im.core.StatusManager;

/**
 * IM 通知中心：连接状态的变化经此发给状态监听器
 */
public final class ImNoticeCenter {
    private static final ImNoticeCenter INSTANCE = new ImNoticeCenter();

    private ImNoticeCenter() {
    }

    public static ImNoticeCenter getInstance() {
        return INSTANCE;
    }

    public void postStatus(StatusCode statusCode) {
        StatusManager.getInstance().setStatus(statusCode);
    }
}
