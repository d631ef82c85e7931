/*
 * Lists the live-stream states of a meeting, which of() decodes from an int by position.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 会议直播状态
 */
@Keep
public enum NEMeetingItemLiveStatus {
    /**
     * 无效
     */
    invalid,
    /**
     * 初始化
     */
    init,
    /**
     * 进行中
     */
    started,
    /**
     * 已结束
     */
    ended;

    /**
     * Matches on declaration order, so 0 gives invalid and 2 gives started, while anything outside
     * 0 to 3, such as -1 or 4, falls back to invalid.
     */
    public static NEMeetingItemLiveStatus of(int value) {
        for (NEMeetingItemLiveStatus status : NEMeetingItemLiveStatus.values()) {
            if (status.ordinal() == value) {
                return status;
            }
        }

        return NEMeetingItemLiveStatus.invalid;
    }
}
