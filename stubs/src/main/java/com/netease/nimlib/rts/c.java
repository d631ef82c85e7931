// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
// The SDK ships this class under its obfuscated name: the data of an RTS session that was joined.
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

import java.io.Serializable;
import java.util.List;

public class c implements Serializable {
    private final long timeTag;
    private final long authUid;
    private final long channelId;
    private final List<String> keepCallingAccounts;
    private final String clientConfig;
    private final String account;
    private final List<RTSTunnelType> tunnelTypes;
    private final String extra;

    public c(long timeTag, long authUid, long channelId, List<String> keepCallingAccounts, String clientConfig, String account,
             List<RTSTunnelType> tunnelTypes, String extra) {
        this.timeTag = timeTag;
        this.authUid = authUid;
        this.channelId = channelId;
        this.keepCallingAccounts = keepCallingAccounts;
        this.clientConfig = clientConfig;
        this.account = account;
        this.tunnelTypes = tunnelTypes;
        this.extra = extra;
    }

    public long getTimeTag() {
        return timeTag;
    }

    /** The uid the joining account was given. */
    public long b() {
        return authUid;
    }

    public long getChannelId() {
        return channelId;
    }

    /** The accounts already in the session. */
    public List<String> a() {
        return keepCallingAccounts;
    }

    /** The client configuration, as JSON. */
    public String d() {
        return clientConfig;
    }

    public String getAccount() {
        return account;
    }

    public List<RTSTunnelType> getTunnelTypes() {
        return tunnelTypes;
    }

    public String getExtra() {
        return extra;
    }
}
