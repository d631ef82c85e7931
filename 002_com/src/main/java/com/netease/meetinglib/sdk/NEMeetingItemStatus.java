/*
 * Gives the lifecycle status of a meeting, which of() decodes from an int by position.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 会议状态
 */
@Keep
public enum NEMeetingItemStatus {
    invalid,
    init,
    started,
    ended, // 已结束
    cancel, // 已取消
    recycled; // 已回收

    /**
     * Uses the same ordinal lookup: 4 gives cancel and 5 gives recycled, while 6 or any negative
     * value gives invalid.
     */
    public static NEMeetingItemStatus of(int value) {
        for (NEMeetingItemStatus status : NEMeetingItemStatus.values()) {
            if (status.ordinal() == value) {
                return status;
            }
        }

        return NEMeetingItemStatus.invalid;
    }
}
