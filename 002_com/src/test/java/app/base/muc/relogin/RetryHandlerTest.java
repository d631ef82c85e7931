package app.base.muc.relogin;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.MaxRetryException;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;

/** Only an expired token leads to a new login, and only as often as allowed; other errors pass on as they are. */
public class RetryHandlerTest {

    @Test
    public void otherErrorsPassOnAndRetriesAreBounded() {
        RetryHandler handler = new RetryHandler();
        handler.setMaxRetryCount(0);

        TestObserver<Object> expired = Observable.error(new AccessTokenExpiredException(401, "expired"))
                .retryWhen(handler).test();
        expired.assertError(MaxRetryException.class);

        IOException offline = new IOException("offline");
        TestObserver<Object> other = Observable.error(offline).retryWhen(new RetryHandler()).test();
        other.assertError(offline);
    }
}
