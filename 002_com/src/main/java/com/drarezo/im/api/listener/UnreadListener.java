package com.drarezo.im.api.listener;

/**
 * 未读总数变化监听
 */
public interface UnreadListener extends ImListener {
    void change(int unread);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
