package com.drarezo.meeting

/**
 * Names the kinds of meeting service, with UNKNOWN for anything else.
 */
enum class MeetingType {
    NE_MEETING, // 网易会议
    BIZ_VIDEO,
    ZHUMU_VIDEO,
    UNKNOWN // 未知
}
