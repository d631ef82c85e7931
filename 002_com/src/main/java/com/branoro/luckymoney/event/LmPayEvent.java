package com.branoro.luckymoney.event;

/**
 * The result of paying for a red packet (posted on the event bus by the wallet): success, or the
 * wallet's result code and message, or the error that stopped the payment.
 */
public class LmPayEvent {

    public boolean success;
    public String result;
    public String retinfo;
    public String errMsg;
    public Throwable throwable;

    public LmPayEvent() {
    }

    public LmPayEvent(Throwable throwable) {
        this.throwable = throwable;
        this.errMsg = throwable.getMessage();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRetinfo(String retinfo) {
        this.retinfo = retinfo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
