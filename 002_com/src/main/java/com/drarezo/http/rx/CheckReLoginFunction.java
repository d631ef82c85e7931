/*
 * Flat-map step that turns a Result whose code is in ErrorHandler.EXPIRE_CODE into an
 * AccessTokenExpiredException error, so a retryWhen further down can react to it; every other
 * result, failing ones included, is passed on unchanged.
 */
package com.drarezo.http.rx;

import androidx.annotation.NonNull;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.ErrorHandler;
import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class CheckReLoginFunction<T extends Result> implements Function<T, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(@NonNull T result) {
        // token过期需要特殊处理
        AccessTokenExpiredException e = ErrorHandler.parseResult(result);
        if (e != null) {
            return Observable.error(e);
        }
        return Observable.just(result);
    }
}
