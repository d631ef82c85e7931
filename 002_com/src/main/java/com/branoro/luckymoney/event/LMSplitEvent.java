package com.branoro.luckymoney.event;

/**
 * Someone opened a share of a red packet (posted on the event bus): the chat sends the whole
 * event, as JSON, as a red-packet tip into the session sid with uid.
 */
public class LMSplitEvent {

    public String sid;
    public String uid;
    public String rid;
    public String sendToId;
    public String sendToName;
    public String splitId;
    public String splitName;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSendToId(String sendToId) {
        this.sendToId = sendToId;
    }

    public void setSendToName(String sendToName) {
        this.sendToName = sendToName;
    }

    public void setSplitId(String splitId) {
        this.splitId = splitId;
    }

    public void setSplitName(String splitName) {
        this.splitName = splitName;
    }
}
