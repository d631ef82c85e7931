package com.drarezo.im.api.listener;

/**
 * 服务器时间校准监听
 */
public interface TimeListener extends ImListener {
    /**
     * @param hasFixed 是否已校准
     * @param offset   服务器时间与本地时间之差(ms)
     */
    void fix(boolean hasFixed, long offset);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
