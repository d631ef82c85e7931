/*
 * Holds a record of a past meeting: a numeric unique id, string long and short ids, subject,
 * password, sip id and the nickname last used to join. The fields are public and are also reached
 * through bean-style getters and setters. Those accessors read and write the fields directly with
 * no checks, so both routes always see the same values. Nothing is validated, so any field may be
 * null or empty.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * Marked so that code shrinking at build time keeps this class and its members.
 */
@Keep
public class NEHistoryMeetingItem {
    /**
     * 会议唯一 ID
     */
    public long meetingUniqueId;

    /**
     * 长 ID
     */
    public String meetingId;
    /**
     * 短 ID
     */
    public String shortMeetingId;

    /**
     * 主题
     */
    public String subject;
    /**
     * 密码
     */
    public String password;
    /**
     * sip id
     */
    public String sipId;

    /**
     * 上次入会的昵称
     */
    public String nickname;

    public String getMeetingId() {
        return meetingId;
    }

    public long getMeetingUniqueId() {
        return meetingUniqueId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getShortMeetingId() {
        return shortMeetingId;
    }

    public String getSipId() {
        return sipId;
    }

    public String getSubject() {
        return subject;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * When this is never called, the id stays at the long default of 0.
     */
    public void setMeetingUniqueId(long meetingUniqueId) {
        this.meetingUniqueId = meetingUniqueId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShortMeetingId(String shortMeetingId) {
        this.shortMeetingId = shortMeetingId;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        // Prints all seven fields, with the numeric unique id unquoted and each string in single
        // quotes.
        return "NEHistoryMeetingItem{" +
                "meetingUniqueId=" + meetingUniqueId +
                ", meetingId='" + meetingId + '\'' +
                ", shortMeetingId='" + shortMeetingId + '\'' +
                ", subject='" + subject + '\'' +
                ", password='" + password + '\'' +
                ", sipId='" + sipId + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
