/*
 * Lists connection and login states. Their code and msg are mutable fields on the shared enum
 * constant, so code() and msg() change them for every holder of that constant and return the same
 * constant for chaining. builder() just returns its argument.
 */
package com.drarezo.im.api.type;

import com.drarezo.im.api.utils.ImTextUtils;

public enum StatusCode {
    LOGIN_SUCCESS,//登录成功
    LOGIN_FAILED,//登录失败
    CONNECTED,//连接成功
    CONNECTING,//连接中
    DISCONNECT,//断开连接
    CONNECT_FAILED,//连接失败
    TIMEOUT,//连接超时
    KICKED,//被踢下线
    NETWORK_ERROR,//网络错误
    UNKNOWN;

    public String code;
    public String msg;

    public StatusCode code(String code) {
        this.code = code;
        return this;
    }

    /**
     * Checks code against exactly two strings, 60004 and 61004.
     */
    public boolean isInvalidToken() {
        return ImTextUtils.equals(code, "60004") || ImTextUtils.equals(code, "61004");
    }

    public StatusCode msg(String msg) {
        this.msg = msg;
        return this;
    }
    public static StatusCode builder(StatusCode statusCode){
        return statusCode;
    }

}
