package app.eventbus.rx.transformer;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Lets a successful Result (code 0 or 200) through and turns any other into an error: the
 * McHttpException of its code and message (AccessTokenExpiredException for an expired token).
 */
public class ResultTransformer<T> implements ObservableTransformer<Result<T>, Result<T>> {
    @Override
    public ObservableSource<Result<T>> apply(Observable<Result<T>> upstream) {
        return upstream.map(result -> {
            if (!result.isSuccess()) {
                result.check(true);
            }
            return result;
        });
    }
}
