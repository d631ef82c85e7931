package com.branoro.luckymoney.model;

/**
 * One page of the red packets a user has received.
 */
public class LMGetRedEnvelopeByReceivedIdInfo extends LMBase {

    public CommonListInfo<LMData> data;

    public CommonListInfo<LMData> getData() {
        return data;
    }
}
