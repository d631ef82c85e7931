/*
 * Selects whether the long id, the short id, or both are displayed.
 */
package com.netease.meetinglib.sdk;

public enum NEMeetingIdDisplayOption {
    /**
     * 显示所有
     */
    DISPLAY_ALL,
    /**
     * 仅显示长号
     */
    DISPLAY_LONG_ID_ONLY,
    /**
     * 仅显示短号
     */
    DISPLAY_SHORT_ID_ONLY
}
