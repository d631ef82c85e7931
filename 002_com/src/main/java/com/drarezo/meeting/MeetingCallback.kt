/*
 * Declares overridable hooks for meeting state changes and SDK initialization results. Each hook
 * does nothing by default, so a subclass overrides only the events it needs. MeetingSdk hands
 * instances to MeetingHelper for login and join, and calls inMeeting itself from
 * currentMeetingInfo.
 */
package com.drarezo.meeting

import android.content.Context
import com.drarezo.meeting.internal.McNeCallback

open class MeetingCallback(context: Context?, tag: String?) : McNeCallback<Void>(context, tag) {

    open fun endMeeting(meetingId: String?) {

    }

    open fun onIdle() {

    }

    open fun onConnecting() {

    }

    open fun inMeeting(meetingId: String?) {

    }

    open fun leaveMeeting(meetingId: String?) {

    }

    open fun onDisconnecting() {

    }

    open fun onUnknown() {

    }

    open fun onFailed() {

    }

    open fun onMinimized() {

    }
    /**
     * sdk初始化失败
     */
    open fun onInitFailed(error: String) {

    }
    /**
     * sdk初始化成功
     */
    open fun onInitSuccess() {

    }
}
