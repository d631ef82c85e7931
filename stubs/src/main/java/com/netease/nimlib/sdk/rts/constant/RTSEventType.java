// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSEventType {
    JOIN, LEAVE, CLOSE
}
