package com.drarezo.im.api.listener;

import com.drarezo.im.api.type.StatusCode;

/**
 * 连接状态变化监听
 */
public interface StatusListener extends ImListener {
    void change(StatusCode statusCode);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }

    /**
     * 状态变化事件（用于 EventBus）
     */
    class Event {
        public final StatusCode statusCode;

        public Event(StatusCode statusCode) {
            this.statusCode = statusCode;
        }

        public StatusCode getStatusCode() {
            return statusCode;
        }
    }
}
