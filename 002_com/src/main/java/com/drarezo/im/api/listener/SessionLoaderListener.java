package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.IMSession;

import java.util.List;

/**
 * 会话加载监听
 */
public interface SessionLoaderListener extends ImListener {
    default void onPrepare(List<IMSession> sessions) {
    }

    void onFinished(int loaderId, List<IMSession> sessions);

    default void onReset(int loaderId) {
    }

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
