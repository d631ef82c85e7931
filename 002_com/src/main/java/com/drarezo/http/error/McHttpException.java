/*
 * Exception for a server result whose code is not a success; it holds that code and, optionally,
 * the result's data payload.
 */
package com.drarezo.http.error;

import javax.annotation.Nullable;

public class McHttpException extends McException {

    /**
     * Set only by the three-argument constructor, which Result.check uses; otherwise it stays
     * null.
     */
    public Object data;
    public int errorCode;

    public McHttpException(int errorCode) {
        this.errorCode = errorCode;
    }

    public @Nullable Object getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public McHttpException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public McHttpException(int errorCode, String msg, Object data) {
        this(errorCode, msg);
        this.data = data;
    }
}
