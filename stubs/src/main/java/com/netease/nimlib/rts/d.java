// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
// The SDK ships this class under its obfuscated name: an RTS event notice for one channel.
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;

import java.io.Serializable;

public class d implements Serializable {
    private final String channelId;
    private final RTSCommonEvent event;

    public d(String channelId, RTSCommonEvent event) {
        this.channelId = channelId;
        this.event = event;
    }

    /** The channel's name. */
    public String a() {
        return channelId;
    }

    public RTSCommonEvent b() {
        return event;
    }
}
