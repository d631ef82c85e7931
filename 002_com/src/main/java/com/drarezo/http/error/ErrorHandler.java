/*
 * Turns request failures into user feedback. parseResult checks a Result's code against
 * EXPIRE_CODE and returns an AccessTokenExpiredException or null. showError picks a toast text
 * from the exception type, and showToast makes sure the toast is shown from the main thread.
 */
package com.drarezo.http.error;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.drarezo.http.R;
import com.drarezo.http.result.Result;
import com.drarezo.util.MainThreadUtils;
import com.drarezo.util.ToastUtils;

import app.eventbus.lang.manager.LanguageManager;
import app.eventbus.lang.model.Translations;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ErrorHandler {

    public static final String TAG = "ErrorHandler";
    /**
     * Codes that parseResult treats as an expired access token; any code not listed here makes
     * parseResult return null.
     */
    public static final int[] EXPIRE_CODE = {
            Result.STATE_TOKEN_EXPIRE,
            Result.STATE_TOKEN_30004_EXPIRE,
            Result.STATE_TOKEN_15010_EXPIRE,
            46001,
            58103,
            61004,
    };

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void showToast(final Context context, final String msg) {
        if (isMainThread()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is posted through MainThreadUtils to run there,
            // instead of being shown directly.
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(context, msg);
                }
            });
        }
    }

    public static AccessTokenExpiredException parseResult(Result result) {
        for (int code : EXPIRE_CODE) {
            if (code == result.getCode()) {
                return new AccessTokenExpiredException(result.getCode(), result.getMsg());
            }
        }
        return null;
    }

    /**
     * Returns true when a toast was shown for a known exception type; any other throwable is only
     * logged and false is returned, so the caller can handle it.
     */
    public static boolean showError(Context context, Throwable e) {
        if (e instanceof McHttpException) {
            // With no server message, the text is looked up in the translations by the error code
            // as a string, falling back to the code itself; e.g. code 46001 shows the "46001"
            // translation or, if there is none, "46001".
            if (TextUtils.isEmpty(e.getMessage())) {
                Translations trans = LanguageManager.getInstance(context).getTranslations();
                String code = String.valueOf(((McHttpException) e).getErrorCode());
                showToast(context, trans.getString(code, code));
            } else {
                showToast(context, e.getMessage());
            }
        } else if (e instanceof SocketTimeoutException) {
            showToast(context, context.getString(R.string.http_connect_timeout));
        } else if (e instanceof UnknownHostException) {
            showToast(context, context.getString(R.string.http_connect_failed));
        } else if (e instanceof HttpException) {
            showToast(context, e.getMessage());
        } else if (e instanceof SSLHandshakeException) {
            showToast(context, e.getMessage());
        } else if (e instanceof ConnectException) {
            showToast(context, context.getString(R.string.http_disconnected));
        } else {
            Log.e(TAG, "McObserver error", e);
            return false;
        }
        return true;
    }
}
