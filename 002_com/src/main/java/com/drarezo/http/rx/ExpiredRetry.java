/*
 * Transformer that turns expired-token results into errors and hands them to a re-login function
 * through retryWhen; that function decides whether to resubscribe to the upstream request.
 */
package com.drarezo.http.rx;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ExpiredRetry<T extends Result> implements ObservableTransformer<T, T> {
    public final AbsRequestReLoginFunction<?> function;
    public static final int DEFAULT_MAX_RETRY = 1;

    public ExpiredRetry(@NonNull AbsRequestReLoginFunction<?> retryFunction) {
        this(retryFunction, DEFAULT_MAX_RETRY);
    }

    public ExpiredRetry(@NonNull AbsRequestReLoginFunction<?> retryFunction, int maxRetryCount) {
        this.function = retryFunction;
        // The given function is changed in place, so when one instance is shared by several
        // ExpiredRetry objects, the count set last applies to all of them.
        this.function.setMaxRetryCount(maxRetryCount);
    }

    @Override
    public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
        return upstream.flatMap(new CheckReLoginFunction<T>())
                .retryWhen(function);
    }
}
