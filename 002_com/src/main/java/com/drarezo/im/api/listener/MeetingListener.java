package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

/**
 * 会议开始/结束通知
 */
public interface MeetingListener extends ImListener {
    void start(IMMessage notice);

    void end(IMMessage notice);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
