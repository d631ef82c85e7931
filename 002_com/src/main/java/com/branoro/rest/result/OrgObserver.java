package com.branoro.rest.result;

import android.content.Context;

import com.drarezo.http.rx.McObserver;
import com.branoro.IOrgContext;

/**
 * Observer of directory requests: reports failures to the org context (the application).
 */
public abstract class OrgObserver<T> extends McObserver<T> {

    public OrgObserver(Context context) {
        super(context);
    }

    @Override
    public void report(Context context, Throwable e) {
        if (context instanceof IOrgContext) {
            ((IOrgContext) context).reportException(e);
        }
    }
}
