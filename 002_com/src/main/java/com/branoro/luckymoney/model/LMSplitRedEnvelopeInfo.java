package com.branoro.luckymoney.model;

/**
 * The answer to taking a share of a red packet, with the red packet.
 */
public class LMSplitRedEnvelopeInfo extends LMBase {

    public LMData data;

    public LMData getData() {
        return data;
    }
}
