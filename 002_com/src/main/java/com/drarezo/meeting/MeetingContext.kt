/*
 * The host app implements this contract and passes it to MeetingSdk.onCreate. It supplies the user
 * identity, the service keys and the UI actions, such as chat, invite, minimize, profile loading
 * and permission dialogs, that the meeting module calls back into.
 */
package com.drarezo.meeting

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager

interface MeetingContext {

    fun uid() : String?
    fun accessToken() : String?
    fun context() : Context
    fun androidContext() : Context?

    fun neAppkey(): String?
    fun zhuMuSdkKey(): String?
    fun zhuMuSdkSecret(): String?
    fun bizSdkKey(): String?
    fun bizChannelId(): String?
    fun displayName(): String?

    fun endMeeting(meetingId: String)
    @Deprecated("groupChat")
    fun groupChat(groupId: String, meetingId : String)
    @Deprecated("singleChat")
    fun singleChat(toUid: String, meetingId : String)
    fun inviteOther(meetingId: String?, mxMeetingId: String?)
    fun minimizedMeeting(meetingId: String?)
    /**
     * Two overloads render a profile from an untyped message, one into an image and one into text.
     */
    fun loadProfile(imageView: ImageView, message: Any)
    fun loadProfile(textView: TextView, message: Any)
    fun showPermissionSettingDialog(fragmentManager: FragmentManager, permission: String)

}
