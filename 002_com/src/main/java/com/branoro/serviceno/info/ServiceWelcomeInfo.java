/*
 * Plain holder for a service account's welcome reply: the message type, the reply type, one field
 * for each kind of reply content (text, image, image article, video, sound, card) and who created
 * or last updated it and when. It has public fields with matching accessors and no persistence
 * annotations, parsing or logic. Unlike the other models it is neither an ORMLite table nor a
 * Parcelable.
 */
package com.branoro.serviceno.info;

/**
 * Every field is public, so callers may skip the setters; nothing checks that the reply field
 * filled in matches replyType.
 */
public class ServiceWelcomeInfo {

    public String id;
    public String sid;
    public String msgType;
    /**
     * An int, while msgType is a String; no constants here define the values either may take.
     */
    public int replyType;
    public String replyText;
    public String replyImg;
    public String replyImgarticle;
    public String replyVideo;
    public String replySound;
    public String replyCard;
    /**
     * Timestamps are kept as the raw strings given, and nothing here parses or checks their
     * format.
     */
    public String createTime;
    public String createUid;
    public String createUsername;
    public String updateTime;
    public String updateUid;
    public String updateUsername;

    /**
     * Leaves every String null and replyType 0 until the fields are set.
     */
    public ServiceWelcomeInfo() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getReplyCard() {
        return replyCard;
    }

    public String getReplyImg() {
        return replyImg;
    }

    public String getReplyImgarticle() {
        return replyImgarticle;
    }

    public String getReplySound() {
        return replySound;
    }

    public String getReplyText() {
        return replyText;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getReplyVideo() {
        return replyVideo;
    }

    public String getSid() {
        return sid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReplyCard(String replyCard) {
        this.replyCard = replyCard;
    }

    public void setReplyImg(String replyImg) {
        this.replyImg = replyImg;
    }

    public void setReplyImgarticle(String replyImgarticle) {
        this.replyImgarticle = replyImgarticle;
    }

    public void setReplySound(String replySound) {
        this.replySound = replySound;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setReplyVideo(String replyVideo) {
        this.replyVideo = replyVideo;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }
}
