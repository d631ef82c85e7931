/*
 * Rx error handler that logs every throwable through MLog before delegating to
 * AbstractOnHttpError. Reports go to the org context rather than the Android Context.
 */
package com.branoro.rest.result;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.http.rx.AbstractOnHttpError;
import com.drarezo.log.MLog;
import com.branoro.IOrgContext;

import io.reactivex.ObservableSource;

public class OnHttpError<T> extends AbstractOnHttpError<T> {
    public final IOrgContext mContext;

    public OnHttpError(IOrgContext context) {
        super(context.getApplicationContext());
        mContext = context;
    }

    @Override
    public void report(Context context, Throwable e) {
        // The context argument is ignored; each report goes to mContext.reportException.
        mContext.reportException(e);
    }

    @Override
    public ObservableSource<Result<T>> apply(@NonNull final Throwable throwable) throws Exception {
        // Logged before super.apply, so the error is recorded even if the delegate throws.
        MLog.e(throwable);
        return super.apply(throwable);
    }
}
