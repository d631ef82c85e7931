package com.branoro.luckymoney.model;

/**
 * What the payment service needs to take the payment of a red packet: its address and the
 * order's parameters.
 */
public class LMPayResult extends LMBase {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String url;
        public String param;

        public String getUrl() {
            return url;
        }

        public String getParam() {
            return param;
        }
    }
}
