/*
 * Re-login handler for retryWhen that never retries: each error from the stream is turned straight
 * back into an error, so the subscription ends with the original throwable and maxRetryCount is
 * not used.
 */
package com.drarezo.http.rx;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class NeverRequestReLoginFunction<T> extends AbsRequestReLoginFunction<T> {

    public NeverRequestReLoginFunction() {
    }


    public NeverRequestReLoginFunction(int max) {
        super(max);
    }

    @Override
    public ObservableSource<Result<T>> apply(Observable<? extends Throwable> throwableObservable) {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<Result<T>>>() {
            @Override
            public ObservableSource<Result<T>> apply(Throwable throwable) throws Exception {
                return Observable.error(throwable);
            }
        });
    }
}
