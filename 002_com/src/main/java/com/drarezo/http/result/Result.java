/*
 * Wraps a server reply as a numeric code, a message and a typed data payload. The factory methods
 * build placeholder results. check turns a failing code into an exception or false, and isSuccess
 * gives a plain yes or no.
 */
package com.drarezo.http.result;

import com.google.gson.Gson;
import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.McHttpException;

public class Result<T> {

    public static final int STATE_IGNORE = -1;
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_OK = 200;
    public static final int STATE_TOKEN_EXPIRE = 60004;
    public static final int STATE_TOKEN_30004_EXPIRE = 30004;
    public static final int STATE_SECRET_KEY_EXPIRE = 70008;
    public static final int STATE_TOKEN_15010_EXPIRE = 15010;

    /**
     * Starts at Integer.MIN_VALUE so a result whose code is never set, such as one from httpError,
     * never reads as a success.
     */
    public int code = Integer.MIN_VALUE;
    public T data;
    public String msg;

    public static <T> Result<T> empty() {
        Result<T> result = new Result<T>();
        result.setCode(STATE_IGNORE);
        return result;
    }

    public static <T> Result<T> httpError(String msg) {
        Result<T> result = new Result<T>();
        result.setMsg(msg);
        return result;
    }

    /**
     * @param doThrow 是否直接throw异常，否则return false
     */
    public boolean check(boolean doThrow) throws McHttpException {
        // Only code 0 passes here; 200, which isSuccess accepts, falls to the default branch. The
        // listed token codes throw AccessTokenExpiredException, and every other code throws
        // McHttpException with the payload attached.
        switch (code) {
            case STATE_SUCCESS:
                return true;
            case STATE_TOKEN_EXPIRE:
            case STATE_TOKEN_30004_EXPIRE:
            case 61004:
            case 58103:
            case 46001:
                if (doThrow) {
                    throw new AccessTokenExpiredException(code, msg);
                }
                return false;
            default:
                if (doThrow) {
                    throw new McHttpException(code, msg, data);
                }
                return false;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == STATE_SUCCESS || code == STATE_OK;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and renders the result's fields as JSON.
        return new Gson().toJson(this);
    }
}
