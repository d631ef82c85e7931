package com.branoro.serviceno.rest;

import android.content.Context;

import com.branoro.serviceno.SnContext;
import com.drarezo.base.BaseApplication;
import com.drarezo.http.rx.McObserver;

/**
 * The observer of the service-number requests: it holds the application context and shows the
 * error toast of a failure unless a subclass turns it off with showToast.
 */
public abstract class SNRestObserver<T> extends McObserver<T> {
    public SNRestObserver() {
        super(BaseApplication.getInstance());
    }

    @Override
    public boolean showToast(Throwable throwable) {
        return true;
    }

    /** Hands the error to the host app's crash reporting (when needToReport says so). */
    @Override
    public void report(Context context, Throwable e) {
        ((SnContext) BaseApplication.getInstance()).reportException(e);
    }
}
