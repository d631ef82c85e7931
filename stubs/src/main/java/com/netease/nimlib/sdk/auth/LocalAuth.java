// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Not in the SDK: the stand-in's local auth service. With no server, a login with an account and a
 * token is accepted locally (LOGINED), one missing either fails with RES_EUIDPASS; status changes
 * reach the registered observers.
 */
public final class LocalAuth implements AuthService, AuthServiceObserver {
    private static final LocalAuth INSTANCE = new LocalAuth();

    private final List<Observer<StatusCode>> observers = new CopyOnWriteArrayList<>();
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile LoginInfo current;

    public static LocalAuth get() {
        return INSTANCE;
    }

    public StatusCode status() {
        return status;
    }

    /** The logged-in account, or null. */
    public String account() {
        LoginInfo info = current;
        return info == null ? null : info.getAccount();
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        LocalFuture<LoginInfo> future = new LocalFuture<>();
        setStatus(StatusCode.LOGINING);
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            future.fail(ResponseCode.RES_EUIDPASS);
        } else {
            current = info;
            setStatus(StatusCode.LOGINED);
            future.succeed(info);
        }
        return future;
    }

    @Override
    public void logout() {
        current = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        LocalFuture<Void> future = new LocalFuture<>();
        // No other client is ever online locally.
        future.fail(ResponseCode.RES_ENONEXIST);
        return future;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        for (Observer<StatusCode> o : observers) {
            o.onEvent(code);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
