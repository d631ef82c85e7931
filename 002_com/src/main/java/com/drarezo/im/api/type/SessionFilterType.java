package com.drarezo.im.api.type;

/**
 * 会话列表过滤类型；value 用作会话加载器的 id
 */
public enum SessionFilterType {
    ALL(0),
    UNREAD(1),
    GROUP(2),
    SERVICE_NO(3);

    public final int value;

    SessionFilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
