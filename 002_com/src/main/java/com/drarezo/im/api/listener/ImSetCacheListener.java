package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.DiffCacheInfo;

/**
 * 用户设置（缓存）同步结果监听
 */
public interface ImSetCacheListener extends ImListener {
    void onResult(DiffCacheInfo diffCacheInfo);

    @Override
    default void remove() {
        app.im.notice.ListenerRegistry.getInstance().unregister(this);
    }
}
