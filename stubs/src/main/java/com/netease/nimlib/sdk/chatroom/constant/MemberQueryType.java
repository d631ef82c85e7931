// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.chatroom.constant;

/** Which members a fetch returns: all, the fixed ones, the fixed ones online, or guests. */
public enum MemberQueryType {
    UNKNOWN(0), NORMAL(1), ONLINE_NORMAL(2), GUEST(3);

    private final int value;

    MemberQueryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MemberQueryType typeOfValue(int value) {
        for (MemberQueryType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
