package com.drarezo.im.api.listener;

/**
 * 入群邀请处理结果监听
 */
public interface TeamInviteListener extends ImListener {
    void onResult(boolean accepted);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
