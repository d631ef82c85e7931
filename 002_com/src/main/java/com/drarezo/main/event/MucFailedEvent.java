package com.drarezo.main.event;

/** Signing in to the MUC server failed, or its password became invalid: the server's code and message. */
public class MucFailedEvent {
    public final String code;
    public final String msg;

    public MucFailedEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
