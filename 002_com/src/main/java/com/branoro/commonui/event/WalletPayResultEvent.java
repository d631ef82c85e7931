package com.branoro.commonui.event;

/** The result that a wallet page gave for a payment made through another channel. */
public class WalletPayResultEvent {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
