// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.rts;

import com.netease.nimlib.sdk.Observer;

public interface RTSObserver {
    void observeEvent(Observer<d> observer, boolean register);
}
