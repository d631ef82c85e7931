package com.drarezo.http.rx;

import static org.junit.Assert.assertEquals;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.result.Result;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

public class ExpiredRetryTest {

    @Test
    public void expiredResultBecomesErrorAndNeverRetryDoesNotResend() {
        AtomicInteger requests = new AtomicInteger();
        Observable<Result<String>> request = Observable.fromCallable(() -> {
            requests.incrementAndGet();
            Result<String> result = new Result<>();
            result.setCode(Result.STATE_TOKEN_15010_EXPIRE);
            return result;
        });
        TestObserver<Result<String>> observer = request
                .compose(new ExpiredRetry<Result<String>>(new NeverRequestReLoginFunction<String>(), 3))
                .test();
        observer.assertError(AccessTokenExpiredException.class);
        assertEquals(1, requests.get());
    }

    @Test
    public void successPassesThrough() {
        Result<String> ok = new Result<>();
        ok.setCode(Result.STATE_SUCCESS);
        Observable.just(ok)
                .compose(new ExpiredRetry<Result<String>>(new NeverRequestReLoginFunction<String>()))
                .test()
                .assertValue(ok);
    }
}
