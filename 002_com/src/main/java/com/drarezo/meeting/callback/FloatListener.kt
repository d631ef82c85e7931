package com.drarezo.meeting.callback

/**
 * 悬浮窗的回调
 */
interface FloatListener {

    /**
     * 悬浮窗被点击时回调
     * @param meetingId 会议Id
     */
    fun onClick(meetingId: String?)
}
