package com.drarezo.im.api.type;

import android.text.TextUtils;

/**
 * The marks a session's extra carries when this device made the session itself (rather than the
 * server's history): such a session's earlier messages are restored after a roaming sync.
 */
public enum SessionInitExtraType {
    /** Made again after its chat was cleared (group and assistant settings). */
    CLEAR("clear");

    public final String value;

    SessionInitExtraType(String value) {
        this.value = value;
    }

    public static boolean inLocalExtra(String extra) {
        for (SessionInitExtraType type : values()) {
            if (TextUtils.equals(type.value, extra)) {
                return true;
            }
        }
        return false;
    }
}
