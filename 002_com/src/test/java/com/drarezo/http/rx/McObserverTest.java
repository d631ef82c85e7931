package com.drarezo.http.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.IgnoreException;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class McObserverTest {

    static class Recorder extends McObserver<Result<String>> {
        String data;
        Throwable failure;
        int finals;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(Result<String> result) {
            if ("bad".equals(result.getData())) {
                throw new IllegalStateException("bad data");
            }
            data = result.getData();
        }

        @Override
        public void onFailed(Throwable throwable) {
            failure = throwable;
        }

        @Override
        public void onFinal() {
            finals++;
        }

        @Override
        public void report(android.content.Context context, Throwable e) {
        }
    }

    private static Recorder run(int code, String data) {
        Result<String> result = new Result<>();
        result.setCode(code);
        result.setData(data);
        Recorder recorder = new Recorder();
        Observable.just(result).subscribe(recorder);
        return recorder;
    }

    @Test
    public void successGoesToOnSuccessOnce() {
        Recorder recorder = run(Result.STATE_SUCCESS, "tree");
        assertEquals("tree", recorder.data);
        assertNull(recorder.failure);
        assertEquals(1, recorder.finals);
    }

    @Test
    public void codesBecomeErrorsAndFinalRunsOnce() {
        Recorder expired = run(Result.STATE_TOKEN_EXPIRE, null);
        assertTrue(expired.failure instanceof AccessTokenExpiredException);
        assertEquals(1, expired.finals);

        Recorder ignored = run(Result.STATE_IGNORE, null);
        assertTrue(ignored.failure instanceof IgnoreException);
        assertEquals(1, ignored.finals);

        Recorder other = run(Result.STATE_OK, null);
        assertEquals(200, ((McHttpException) other.failure).getErrorCode());
        assertEquals(1, other.finals);
    }

    @Test
    public void exceptionInOnSuccessGoesToOnFailed() {
        Recorder recorder = run(Result.STATE_SUCCESS, "bad");
        assertTrue(recorder.failure instanceof IllegalStateException);
        assertEquals(1, recorder.finals);
    }
}
