package com.branoro.luckymoney.event;

/**
 * A paid red packet to send into the chat (posted on the event bus); the chat sends the whole
 * event, as JSON, as the body of the red-packet message (see ElementLuckyMoney).
 */
public class LmChatEvent {

    public int lmType;
    public int rid;
    public int sendRecordId;
    public String message;
    public String receiveId;
    public String receiveUid;
    public String reveiveIds;
    public String sendId;
    public String bubbleUrl;
    public String coverUrl;

    public void setLmType(int lmType) {
        this.lmType = lmType;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSendRecordId(int sendRecordId) {
        this.sendRecordId = sendRecordId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(String receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setReveiveIds(String reveiveIds) {
        this.reveiveIds = reveiveIds;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
