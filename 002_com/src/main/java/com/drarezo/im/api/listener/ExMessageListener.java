package com.drarezo.im.api.listener;

/**
 * 扩展消息监听：收到 sid/cid 不在 IM 协议内的原始包
 */
public interface ExMessageListener extends ImListener {
    void onResult(String message);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
