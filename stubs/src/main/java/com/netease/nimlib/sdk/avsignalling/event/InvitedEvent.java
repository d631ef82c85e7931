// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

/** An invitation (or its cancelling) from one account to another. */
public class InvitedEvent extends ChannelCommonEvent {
    private final String toAccountId;
    private final String requestId;
    private final SignallingPushConfig pushConfig;

    public InvitedEvent(ChannelBaseInfo info, String fromAccountId, String customInfo, SignallingEventType type,
                        String toAccountId, String requestId, SignallingPushConfig pushConfig) {
        super(info, fromAccountId, customInfo, type);
        this.toAccountId = toAccountId;
        this.requestId = requestId;
        this.pushConfig = pushConfig;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public SignallingPushConfig getPushConfig() {
        return pushConfig;
    }
}
