package com.drarezo.im.api.type;

/**
 * 数据包首字节：包体的传输类型
 */
public enum TransmissionType {
    JSON((byte) 1),
    JSON_ENCRYPT((byte) 2),
    PB((byte) 3),
    HEARTBEAT_REQ((byte) 4),
    HEARTBEAT_RSP((byte) 5),
    NEGOTIATE_REQ((byte) 6),
    NEGOTIATE_RSP((byte) 7),
    UNKNOWN((byte) 0);

    private final byte value;

    TransmissionType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    public static TransmissionType valueOf(byte value) {
        for (TransmissionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
