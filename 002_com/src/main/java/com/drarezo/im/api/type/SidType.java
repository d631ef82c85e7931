package com.drarezo.im.api.type;

/**
 * 会话号类型
 */
public enum SidType {
    CONTACT,
    GROUPCHAT,
    SERVICE_NO,
    SN_AID,
    GROUP_AID,
    GROUP_NOTICE,
    FILE_TRANSFER
}
