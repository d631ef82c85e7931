/*
 * Base for retryWhen handlers, which receive the stream of errors and return the source that
 * decides whether to resubscribe; subclasses decide how maxRetryCount is used.
 */
package com.drarezo.http.rx;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 错误后重试
 */
public abstract class AbsRequestReLoginFunction<T> implements Function<Observable<? extends Throwable>, ObservableSource<Result<T>>> {
    public int maxRetryCount = 1;

    public void setMaxRetryCount(int max) {
        this.maxRetryCount = max;
    }

    public AbsRequestReLoginFunction() {
    }

    public AbsRequestReLoginFunction(int max) {
        this.maxRetryCount = max;
    }
}
