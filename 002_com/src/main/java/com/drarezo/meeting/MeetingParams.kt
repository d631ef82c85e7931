/*
 * Carries the options for one join request handed to MeetingSdk.join. It and the nested
 * StartEntity are Serializable, so the whole object can go through Java serialization. By default
 * video, audio and invites are off, chat is allowed and error messages are wrapped.
 */
package com.drarezo.meeting

import java.io.Serializable
import java.util.ArrayList

class MeetingParams : Serializable {
    var displayName: String? = null
    /**
     * Fixed at construction from the current time in milliseconds, so two instances created in the
     * same millisecond get the same value.
     */
    val uniqueId: String = System.currentTimeMillis().toString()

    var meetingId: String? = null

    var mxMeetingId: String? = null
    var selectUids: List<String>? = null
    var noVideo: Boolean = true
    var noAudio: Boolean = true
    var password: String? = null
    var noInvite: Boolean = true
    var noChat: Boolean = false
    var checkInMeeting: Boolean = false
    var checkWifiConnected: Boolean = false
    var needThrottle: Boolean = false
    var wrapErrorMsg: Boolean = true
    var action: Int = 0

    var startEntiy: StartEntity? = null

    /**
     * 加入url地址
     */
    var joinUrl: String? = null

    override fun toString(): String {
        return "MeetingParams(uniqueId='$uniqueId', meetingId=$meetingId, displayName=$displayName" +
                ", noVideo=$noVideo, noAudio=$noAudio, password=$password, noInvite=$noInvite" +
                ", noChat=$noChat, checkInMeeting=$checkInMeeting, checkWifiConnected=" +
                "$checkWifiConnected, needThrottle=$needThrottle, mxMeetingId=$mxMeetingId" +
                ", selectUids=$selectUids, action=$action, startEntiy=$startEntiy, joinUrl=$joinUrl)"
    }

    /**
     * Holds the sid, the target user or the group that the start request refers to; any of them
     * may be null.
     */
    class StartEntity : Serializable {
        var sid: String? = null
        var toUid: String? = null
        var groupId: String? = null

        /**
         * Prints only these three fields and is embedded in the outer toString as startEntiy.
         */
        override fun toString(): String {
            return "StartEntity(sid=$sid, toUid=$toUid, groupId=$groupId)"
        }

    }

}
