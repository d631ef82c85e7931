package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

/**
 * 无痕消息已读监听
 */
public interface NonTraceMessageListener extends ImListener {
    void read(IMMessage message);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
