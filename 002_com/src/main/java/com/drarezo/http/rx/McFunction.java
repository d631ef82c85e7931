/*
 * Flat-map step that lets a Result through only when its code is 0; any other code ends the stream
 * with an exception, after an optional toast. Values that are not a Result pass unchanged.
 */
package com.drarezo.http.rx;

import android.content.Context;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.ErrorHandler;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class McFunction<T> implements Function<T, ObservableSource<T>> {

    public McFunction(Context context) {
        this.context = context;
    }

    public Context context;

    @Override
    public ObservableSource<T> apply(T t) throws Exception {
        if (t instanceof Result<?>) {
            Result result = (Result) t;
            int state = result.getCode();
            String msg = result.getMsg();
            switch (state) {
                case 0:
                    return Observable.just(t);
                // Only these two token codes become AccessTokenExpiredException here, fewer than
                // ErrorHandler.EXPIRE_CODE lists; any other nonzero code, 200 included, becomes a
                // McHttpException without the data.
                case 60004:
                case 30004:
                    return emitError(new AccessTokenExpiredException(state, msg));
                default:
                    return emitError(new McHttpException(state, msg));
            }
        } else {
            return Observable.just(t);
        }
    }

    public Observable<T> emitError(Exception e) {
        if (shouldShowToast(e)) {//支持自定义错误提示
            ErrorHandler.showError(context, e);
        }
        return Observable.error(e);
    }

    public boolean shouldShowToast(Throwable e) {
        return false;
    }
}
