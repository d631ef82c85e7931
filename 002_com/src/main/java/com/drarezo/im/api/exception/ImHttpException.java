package com.drarezo.im.api.exception;

/**
 * <pre>
 *      IM REST 接口返回失败
 * </pre>
 */
public class ImHttpException extends RuntimeException {
    private final int errorCode;

    public ImHttpException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
