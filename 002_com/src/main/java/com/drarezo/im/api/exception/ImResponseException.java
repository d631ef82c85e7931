package com.drarezo.im.api.exception;

/**
 * <pre>
 *      IM 服务器返回失败：错误码、错误信息与原始应答对象
 * </pre>
 */
public class ImResponseException extends Exception {
    private final String errorCode;
    private final String errorMsg;
    private final Object object;

    public ImResponseException(String errorCode, String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    public ImResponseException(String errorCode, String errorMsg, Object object) {
        super(errorCode + ":" + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.object = object;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getObject() {
        return object;
    }
}
