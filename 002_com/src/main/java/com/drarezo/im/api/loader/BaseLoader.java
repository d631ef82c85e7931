package com.drarezo.im.api.loader;

import com.drarezo.im.api.type.SessionFilterType;

/**
 * 会话列表的加载方式（游标或直接查询）
 */
public interface BaseLoader {
    /**
     * 按当前条件重新加载
     */
    void load();

    /**
     * 切换过滤类型并加载
     */
    void load(SessionFilterType filterType);

    void release();
}
