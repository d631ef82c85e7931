// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk;

/**
 * Not in the SDK: the stand-in's future, settled locally; a callback set before or after it settles
 * hears the outcome once.
 */
public class LocalFuture<T> implements InvocationFuture<T> {
    private boolean done;
    private int code;
    private T value;
    private RequestCallback<T> callback;

    public synchronized void succeed(T value) {
        settle(ResponseCode.RES_SUCCESS, value);
    }

    public synchronized void fail(int code) {
        settle(code, null);
    }

    private void settle(int code, T value) {
        if (done) {
            return;
        }
        done = true;
        this.code = code;
        this.value = value;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    private void deliver() {
        if (callback == null) {
            return;
        }
        RequestCallback<T> c = callback;
        callback = null;
        if (code == ResponseCode.RES_SUCCESS) {
            c.onSuccess(value);
        } else {
            c.onFailed(code);
        }
    }
}
