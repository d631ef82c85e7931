/*
 * Lists the meeting states returned by getMeetingStatus and carried in status events. They cover
 * idle, waiting, connecting, in meeting, minimized and disconnecting, plus failed and unknown.
 */
package com.netease.meetinglib.sdk;

public enum NEMeetingStatus {

    /**
     * 会议失败。
     */
    MEETING_STATUS_FAILED,

    /**
     * 会议空闲。
     */
    MEETING_STATUS_IDLE,

    /**
     * 会议等待。
     */
    MEETING_STATUS_WAITING,

    /**
     * 会议连接中。
     */
    MEETING_STATUS_CONNECTING,

    /**
     * 会议中。
     */
    MEETING_STATUS_INMEETING,

    /**
     * 会议最小化。
     */
    MEETING_STATUS_INMEETING_MINIMIZED,

    /**
     * 会议断开中。
     */
    MEETING_STATUS_DISCONNECTING,

    /**
     * 会议未知状态。
     */
    MEETING_STATUS_UNKNOWN
}
