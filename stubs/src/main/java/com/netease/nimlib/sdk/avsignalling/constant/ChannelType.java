// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelType {
    AUDIO(1), VIDEO(2), CUSTOM(3);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value; CUSTOM for an unknown or missing one. */
    public static ChannelType retrieveType(Integer value) {
        for (ChannelType type : values()) {
            if (value != null && type.value == value) {
                return type;
            }
        }
        return CUSTOM;
    }
}
