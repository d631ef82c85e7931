package com.drarezo.http.rx;

import android.content.Context;

/**
 * An error handler that may report the errors it sees.
 */
public interface Reportable {

    boolean needToReport(Throwable throwable);

    void report(Context context, Throwable e);
}
