/*
 * Holds two long sequence positions for session sync; both are 0 until set. It has no
 * @SerializedName, so Gson writes them under their field names.
 */
package com.drarezo.im.core.request;

import java.io.Serializable;

public class SyncSessionReq implements Serializable {

    public long lastSessionSq;
    public long lastSyncSq;

    public long getLastSessionSq() {
        return lastSessionSq;
    }

    public long getLastSyncSq() {
        return lastSyncSq;
    }

    public void setLastSessionSq(long lastSessionSq) {
        this.lastSessionSq = lastSessionSq;
    }

    public void setLastSyncSq(long lastSyncSq) {
        this.lastSyncSq = lastSyncSq;
    }
}
