// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

/** An account in a channel, with the uid it joined under and when. */
public class MemberInfo implements Serializable {
    private final String accountId;
    private final long uid;
    private final long joinTime;

    public MemberInfo(String accountId, long uid, long joinTime) {
        this.accountId = accountId;
        this.uid = uid;
        this.joinTime = joinTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "MemberInfo{accountId='" + accountId + "', uid=" + uid + ", joinTime=" + joinTime + "}";
    }
}
