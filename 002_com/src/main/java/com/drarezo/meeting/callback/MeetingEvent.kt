/*
 * Wraps a meeting result (code, message, meeting id) as a parcelable extra, and the companion
 * builds that event and sends it as an app-wide broadcast.
 */
package com.drarezo.meeting.callback

import android.content.Intent
import android.os.Parcelable
import com.drarezo.meeting.MeetingSdk
import kotlinx.android.parcel.Parcelize

/**
 * 会议结果事件，通过 ACTION_MEETING_RESULT 广播发送，事件对象放在 EXTRA_MEETING_RESULT 中
 */
@Parcelize
class MeetingEvent(var code: Int, var msg: String?, var meetingId: String?) : Parcelable {

    companion object {

        const val ACTION_MEETING_RESULT = "action_meeting_event"
        const val EXTRA_MEETING_RESULT = "extra_meeting_event"

        fun error(code: Int, msg: String?) {
            post(code, msg, null)
        }

        fun success(meetingId: String?) {
            // A success is code 0 with an empty message and the meeting id.
            post(0, "", meetingId)
        }

        fun post(code: Int, msg: String?, meetingId: String?) {
            val intent = Intent(ACTION_MEETING_RESULT)
            intent.putExtra(EXTRA_MEETING_RESULT, MeetingEvent(code, msg, meetingId))
            // Nothing is sent if either context call returns null.
            MeetingSdk.context()?.context()?.sendBroadcast(intent)
        }
    }
}
