package com.drarezo.sticker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sticker sent in reply to a message (mid), with who sent it and when.
 */
@Entity(tableName = "reply_sticker")
public final class ReplySticker {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String mid;
    @ColumnInfo(name = "sticker_id")
    private String stickerId;
    @ColumnInfo(name = "sender_name")
    private String senderName;
    @ColumnInfo(name = "sender_id")
    private String senderId;
    @ColumnInfo(name = "sender_appkey")
    private String senderAppKey;
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderAppKey() {
        return senderAppKey;
    }

    public void setSenderAppKey(String senderAppKey) {
        this.senderAppKey = senderAppKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
