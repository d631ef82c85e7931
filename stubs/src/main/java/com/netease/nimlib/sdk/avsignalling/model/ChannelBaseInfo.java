// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

public class ChannelBaseInfo implements Serializable {
    private final String channelName;
    private final String channelId;
    private final ChannelType type;
    private final String channelExt;
    private final long createTimestamp;
    private final long expireTimestamp;
    private final String creatorAccountId;
    private ChannelStatus channelStatus = ChannelStatus.NORMAL;

    public ChannelBaseInfo(String channelName, String channelId, ChannelType type, String channelExt, long createTimestamp,
                           long expireTimestamp, String creatorAccountId) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.type = type;
        this.channelExt = channelExt;
        this.createTimestamp = createTimestamp;
        this.expireTimestamp = expireTimestamp;
        this.creatorAccountId = creatorAccountId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelType getType() {
        return type;
    }

    public String getChannelExt() {
        return channelExt;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getCreatorAccountId() {
        return creatorAccountId;
    }

    public ChannelStatus getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(ChannelStatus channelStatus) {
        this.channelStatus = channelStatus;
    }
}
