package com.drarezo.im.api.listener;

/**
 * 心跳监听
 */
public interface HeartBeatListener extends ImListener {
    /**
     * @param interval 距上次心跳的秒数
     */
    void beat(int interval);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
