package com.drarezo.im.rest;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *      IM REST 接口的应答：code 为 0 表示成功
 * </pre>
 */
public class ImResult<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ImResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
