package com.branoro.luckymoney.model;

/**
 * One page of the red packets a user has sent.
 */
public class LMGetRedEnvelopeByJidInfo extends LMBase {

    public CommonListInfo<LMData> data;

    public CommonListInfo<LMData> getData() {
        return data;
    }
}
