/*
 * Lists the live access levels, each carrying an int state that equals its ordinal as declared.
 */
package com.netease.meetinglib.sdk;

import androidx.annotation.Keep;

/**
 * 直播权限
 */
@Keep
public enum NEMeetingLiveAuthLevel {
    normal(0),
    token(1),
    appToken(2);

    /**
     * This field is public and not final, so it can change at runtime, and of() never reads it.
     */
    public int mState = 0;

    NEMeetingLiveAuthLevel(int state) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * Looks up by ordinal rather than mState; these agree for the three declared constants, 0 to
     * 2. An unknown value such as 5 falls back to token, not normal.
     */
    public static NEMeetingLiveAuthLevel of(int value) {
        for (NEMeetingLiveAuthLevel authLevel : NEMeetingLiveAuthLevel.values()) {
            if (authLevel.ordinal() == value) {
                return authLevel;
            }
        }

        return NEMeetingLiveAuthLevel.token;
    }
}
