package com.branoro.luckymoney.model;

/**
 * The answer to sending a paid red packet into the chat, with the red packet.
 */
public class LMSendAgainInfo extends LMBase {

    public LMData data;

    public LMData getData() {
        return data;
    }
}
