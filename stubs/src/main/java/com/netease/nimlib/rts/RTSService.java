// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.InvocationFuture;

public interface RTSService {
    InvocationFuture<Void> createSession2(String channelName, String extraMessage);

    InvocationFuture<c> joinSession2(String channelName);
}
