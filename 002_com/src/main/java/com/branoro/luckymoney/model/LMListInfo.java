package com.branoro.luckymoney.model;

/**
 * A cover-service answer holding one page of items (code 0 is success).
 */
public class LMListInfo<T> {

    public int code;
    public String msg;
    public CommonListInfo<T> data;

    public CommonListInfo<T> getData() {
        return data;
    }
}
