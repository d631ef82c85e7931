/*
 * Base subscriber that routes each emission to onSuccess or onFailed and calls onFinal after
 * either outcome. onNext checks a Result's code and turns anything but 0 into an exception passed
 * to onError. onError shows an optional toast, calls onFailed, reports if asked and then runs
 * onFinal. The terminated flag stops onComplete from running onFinal again. As a lifecycle
 * observer, it disposes its subscription on ON_DESTROY.
 */
package com.drarezo.http.rx;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.ErrorHandler;
import com.drarezo.http.error.IgnoreException;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class McObserver<T> implements Observer<T>, Disposable, Reportable, LifecycleObserver {
    public static final String TAG = "McObserver";

    public Disposable mDisposable;
    public Context mContext;
    public boolean terminated;

    public McObserver(Context context) {
        // Only the application context is kept, so the observer does not hold an Activity while
        // the request runs.
        this.mContext = context.getApplicationContext();
    }

    public boolean showToast(Throwable throwable) {
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @NonNull
    public Disposable getDisposable() {
        return mDisposable;
    }

    @NonNull
    public Context getContext(){
        return this.mContext;
    }

    @Override
    public boolean isDisposed() {
        // Also true before onSubscribe, so onNext drops any value that arrives without a
        // subscription.
        return mDisposable == null || mDisposable.isDisposed();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        if (isDisposed()) {
            return;
        }
        if (t instanceof Result<?>) {
            Result result = (Result) t;
            int state = result.getCode();
            String msg = result.getMsg();
            switch (state) {
                // Result.empty() carries code -1, which ends here as an IgnoreException rather
                // than a success.
                case Result.STATE_IGNORE:
                    // Set before onError so that a later onComplete from upstream does not run
                    // onFinal a second time.
                    terminated = true;
                    onError(new IgnoreException());
                    break;
                case Result.STATE_SUCCESS:
                    // An exception thrown by onSuccess is routed to onError, so subclasses see it
                    // in onFailed.
                    try {
                        onSuccess(t);
                    } catch (Exception e) {
                        terminated = true;
                        onError(e);
                    }
                    break;
                case Result.STATE_TOKEN_EXPIRE:
                case Result.STATE_TOKEN_30004_EXPIRE:
                    terminated = true;
                    onError(new AccessTokenExpiredException(state, msg));
                    break;
                // Any other code ends here as a McHttpException, including 200 and the EXPIRE_CODE
                // token codes other than the two above.
                default:
                    terminated = true;
                    onError(new McHttpException(state, msg));
                    break;
            }
        } else {
            try {
                onSuccess(t);
            } catch (Exception e) {
                terminated = true;
                onError(e);
            }
        }
    }

    /**
     * 错误回调，onSuccess中抛出的异常也会走到这里
     * <>
     * 请重写showToast方法自行决定是否显示Toast
     *
     * @param e 异常
     */
    @Override
    public void onError(Throwable e) {
        if (showToast(e)) {
            ErrorHandler.showError(mContext, e);
        }
        onFailed(e);
        if (needToReport(e)) {
            report(mContext, e);
        }
        onFinal();
    }

    /**
     * 失败时使用
     */
    public abstract void onFailed(Throwable throwable);

    /**
     * 最终的回调方法，成功或失败时都会调用
     */
    public void onFinal(){}

    public abstract void onSuccess(T t) throws Exception;

    @Override
    public void onComplete() {
        // 如果已经执行onError回调，就不执行onFinal()
        if (!terminated) {
            onFinal();
        }
    }

    //默认不上报,需要在子类重写needToReport方法
    @Override
    public boolean needToReport(Throwable throwable) {
        return false;
    }
}
