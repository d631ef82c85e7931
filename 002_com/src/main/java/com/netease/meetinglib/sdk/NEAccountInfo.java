/*
 * Carries the account's personal meeting id, short meeting id and display name as public fields,
 * and toString prints all three quoted, with null printed as null.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

@Keep
public class NEAccountInfo {
    /**
     * 个人会议 Id
     */
    public String meetingId;
    /**
     * 短会议 Id
     */
    public String shortMeetingId;
    /**
     * 昵称
     */
    public String accountName;

    @Override
    public String toString() {
        return "NEAccountInfo{" +
                "meetingId='" + meetingId + '\'' +
                ", shortMeetingId='" + shortMeetingId + '\'' +
                ", accountName='" + accountName + '\'' +
                '}';
    }
}
