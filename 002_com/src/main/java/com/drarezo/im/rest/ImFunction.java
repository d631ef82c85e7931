/*
 * Checks each emitted value: an ImResult with a non-zero code becomes an error stream carrying
 * that code and message, and anything else is re-emitted as one item.
 */
package com.drarezo.im.rest;

import com.drarezo.im.api.exception.ImHttpException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ImFunction<T> implements Function<T, ObservableSource<T>> {

    public Observable<T> onError(Exception e) {
        showToast(e);
        return Observable.error(e);
    }

    @Override
    public ObservableSource<T> apply(T t) throws Exception {
        if (t instanceof ImResult) {
            ImResult result = (ImResult) t;
            int code = result.getCode();
            String msg = result.getMsg();
            if (code != 0) return onError(new ImHttpException(code, msg));
            else return Observable.just(t);
        } else {
            return Observable.just(t);
        }
    }

    /**
     * Hook run by onError before the error is emitted; onError ignores what it returns.
     */
    public boolean showToast(Throwable e) {
        return false;
    }
}
