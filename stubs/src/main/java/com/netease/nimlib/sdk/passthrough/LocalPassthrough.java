// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.passthrough;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;
import com.netease.nimlib.sdk.passthrough.model.PassthroughProxyData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Not in the SDK: the stand-in's pass-through service. There is no IM server to proxy through, so
 * httpProxy fails (not logged in gives RES_EUNLOGIN, else RES_ENONEXIST);
 * notify(...) delivers a pass-through notification to the registered observers.
 */
public final class LocalPassthrough implements PassthroughService, PassthroughServiceObserve {
    private static final LocalPassthrough INSTANCE = new LocalPassthrough();
    private final List<Observer<PassthroughNotifyData>> observers = new CopyOnWriteArrayList<>();

    public static LocalPassthrough get() {
        return INSTANCE;
    }

    @Override
    public InvocationFuture<PassthroughProxyData> httpProxy(PassthroughProxyData data) {
        LocalFuture<PassthroughProxyData> future = new LocalFuture<>();
        future.fail(LocalAuth.get().account() == null ? ResponseCode.RES_EUNLOGIN : ResponseCode.RES_ENONEXIST);
        return future;
    }

    @Override
    public void observePassthroughNotify(Observer<PassthroughNotifyData> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notify(PassthroughNotifyData data) {
        for (Observer<PassthroughNotifyData> o : observers) {
            o.onEvent(data);
        }
    }
}
