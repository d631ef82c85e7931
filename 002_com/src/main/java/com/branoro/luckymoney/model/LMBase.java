package com.branoro.luckymoney.model;

import com.google.gson.Gson;

/**
 * The status every answer of the red-packet server carries: code 1 is success, any other code
 * is a status that LMBean's status map explains (e.g. 10 all taken, 17 expired).
 */
public class LMBase {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
