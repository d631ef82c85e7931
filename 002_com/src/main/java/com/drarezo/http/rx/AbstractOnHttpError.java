/*
 * Error-resume function that turns any throwable into a failed Result carrying the throwable's
 * message, so the stream emits a value instead of ending with an error. Reporting and the toast
 * are both off by default; subclasses turn them on by overriding needToReport and showToast.
 */
package com.drarezo.http.rx;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.http.error.ErrorHandler;
import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public abstract class AbstractOnHttpError<T> implements Function<Throwable, ObservableSource<Result<T>>>, Reportable {

    public final Context mContext;

    public AbstractOnHttpError(Context context) {
        this.mContext = context;
    }

    public boolean showToast(Throwable throwable) {
        return false;
    }

    @Override
    public ObservableSource<Result<T>> apply(@NonNull Throwable throwable) throws Exception {
        if (needToReport(throwable)) {
            report(mContext, throwable);
        }
        if (showToast(throwable)) {
            ErrorHandler.showError(mContext.getApplicationContext(), throwable);
        }
        // httpError leaves code at Integer.MIN_VALUE, so the emitted result fails both check and
        // isSuccess.
        return Observable.just(Result.httpError(throwable.getMessage()));
    }

    @Override
    public boolean needToReport(Throwable throwable) {
        return false;
    }
}
