package com.drarezo.im.api.listener;

/**
 * 面对面建群结果监听
 */
public interface TeamPrivateListener extends ImListener {
    void onResult(String teamId, String uid, String appKey);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
