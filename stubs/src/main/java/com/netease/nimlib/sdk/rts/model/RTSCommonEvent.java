// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.rts.model;

import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

import java.io.Serializable;
import java.util.List;

/** Something an account did in an RTS session. */
public class RTSCommonEvent implements Serializable {
    private final RTSEventType event;
    private final String localSessionId;
    private final long channelId;
    private final String account;
    private final long timeTag;
    private final String extra;
    private final List<RTSTunnelType> tunnelTypes;

    public RTSCommonEvent(RTSEventType event, String localSessionId, long channelId, String account, long timeTag,
                          String extra, List<RTSTunnelType> tunnelTypes) {
        this.event = event;
        this.localSessionId = localSessionId;
        this.channelId = channelId;
        this.account = account;
        this.timeTag = timeTag;
        this.extra = extra;
        this.tunnelTypes = tunnelTypes;
    }

    public RTSEventType getEvent() {
        return event;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getAccount() {
        return account;
    }

    public long getTimeTag() {
        return timeTag;
    }

    public String getExtra() {
        return extra;
    }

    public List<RTSTunnelType> getTunnelTypes() {
        return tunnelTypes;
    }
}
