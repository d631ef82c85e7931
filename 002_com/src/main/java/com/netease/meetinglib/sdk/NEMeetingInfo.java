/*
 * Describes a meeting's current state: its ids, subject, password and sip id, the actual start
 * time, and the scheduled start, end and duration in milliseconds. It also records whether the
 * current user is host and whether the meeting is locked. All fields are public and have no
 * checks. Numeric fields that are never set stay at 0, and string fields stay null.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 会议基本信息
 */
@Keep
public class NEMeetingInfo {
    /**
     * 会议唯一 ID
     */
    public long meetingUniqueId;
    /**
     * 会议号
     */
    public String meetingId;
    /**
     * 短会议号
     */
    public String shortMeetingId;
    /**
     * 会议主题
     */
    public String subject;

    /**
     * 会议密码
     */
    public String password;
    /**
     * hardware sip Id
     */
    public String sipId;

    /**
     * 会议开始时间，实际会议启动时间戳，单位毫秒
     */
    public long startTime;
    /**
     * 会议结束时间，预定的会议结束时间(预约会议时有效)，单位毫秒
     */
    public long scheduleEndTime;
    /**
     * 会议开始时间，预定的会议开始时间(预约会议时有效)，单位毫秒
     */
    public long scheduleStartTime;
    /**
     * 会议时长(预约会议时有效)，单位毫秒
     */
    public long duration;
    /**
     * 当前用户是否为主持人
     */
    public boolean isHost;
    /**
     * 是否被锁定
     */
    public boolean isLocked;

    @Override
    public String toString() {
        // The unique id is labelled uniqueId and wrapped in quotes even though it is a long, while
        // the times and flags print unquoted.
        return "NEMeetingInfo{" +
                "uniqueId='" + meetingUniqueId + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", shortMeetingId='" + shortMeetingId + '\'' +
                ", subject='" + subject + '\'' +
                ", password='" + password + '\'' +
                ", sipId='" + sipId + '\'' +
                ", startTime=" + startTime +
                ", scheduleEndTime=" + scheduleEndTime +
                ", scheduleStartTime=" + scheduleStartTime +
                ", duration=" + duration +
                ", isHost=" + isHost +
                ", isLocked=" + isLocked +
                '}';
    }
}
