package app.base.muc.relogin;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.MaxRetryException;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Retries a request whose access token expired: it logs in again with the stored login (at most
 * maxRetryCount times) and so lets retryWhen send the request again. Other errors pass on.
 */
public class RetryHandler extends AbsRequestReLoginFunction<LoginInfo> {

    @Override
    public ObservableSource<Result<LoginInfo>> apply(Observable<? extends Throwable> errors) {
        AtomicInteger retries = new AtomicInteger();
        return errors.flatMap(throwable -> {
            if (!(throwable instanceof AccessTokenExpiredException)) {
                return Observable.error(throwable);
            }
            if (retries.incrementAndGet() > maxRetryCount) {
                return Observable.error(new MaxRetryException(throwable));
            }
            return MucSdk.getInstance().autoLogin();
        });
    }
}
