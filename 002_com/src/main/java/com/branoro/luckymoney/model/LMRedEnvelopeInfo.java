package com.branoro.luckymoney.model;

/**
 * The answer about one red packet (packed, or looked up with its shares).
 */
public class LMRedEnvelopeInfo extends LMBase {

    public LMData data;

    public LMData getData() {
        return data;
    }
}
