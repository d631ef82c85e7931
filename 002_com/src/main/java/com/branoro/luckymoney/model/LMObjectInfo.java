package com.branoro.luckymoney.model;

/**
 * A cover-service answer holding one item (code 0 is success).
 */
public class LMObjectInfo<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
