// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;
import java.util.ArrayList;

/** A channel and its members at one moment. */
public class ChannelFullInfo implements Serializable {
    private final ChannelBaseInfo channelBaseInfo;
    private final ArrayList<MemberInfo> members;

    public ChannelFullInfo(ChannelBaseInfo channelBaseInfo, ArrayList<MemberInfo> members) {
        this.channelBaseInfo = channelBaseInfo;
        this.members = members;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public ArrayList<MemberInfo> getMembers() {
        return members;
    }

    public String getChannelName() {
        return channelBaseInfo.getChannelName();
    }

    public String getChannelId() {
        return channelBaseInfo.getChannelId();
    }

    public ChannelType getType() {
        return channelBaseInfo.getType();
    }

    public String getChannelExt() {
        return channelBaseInfo.getChannelExt();
    }

    public long getCreateTimestamp() {
        return channelBaseInfo.getCreateTimestamp();
    }

    public long getExpireTimestamp() {
        return channelBaseInfo.getExpireTimestamp();
    }

    public String getCreatorAccountId() {
        return channelBaseInfo.getCreatorAccountId();
    }

    public ChannelStatus getChannelStatus() {
        return channelBaseInfo.getChannelStatus();
    }
}
