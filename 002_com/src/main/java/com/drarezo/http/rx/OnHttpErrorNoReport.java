package com.drarezo.http.rx;

import android.content.Context;

/**
 * Turns errors into Result.httpError like its base class, and reports none of them.
 */
public class OnHttpErrorNoReport<T> extends AbstractOnHttpError<T> {

    public OnHttpErrorNoReport(Context context) {
        super(context);
    }

    @Override
    public void report(Context context, Throwable e) {
        // needToReport is false, so nothing is ever reported.
    }
}
