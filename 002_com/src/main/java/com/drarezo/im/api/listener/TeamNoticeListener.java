package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMMessage;

/**
 * 群通知监听
 */
public interface TeamNoticeListener extends ImListener {
    void onResult(IMMessage notice);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
