/*
 * Acts as the app-wide entry point for meetings. onCreate must run first, because it stores the
 * MeetingContext that androidContext(), uid() and logout depend on. Login, logout, join and
 * kick-out are passed on to MeetingHelper, and init state is read from
 * McMeetingSdk.initializeError. The current meeting id, mx meeting id and status live in
 * MMKVExtension.memoryKV() under the KEY_ constants, so every writer and reader must use these
 * exact key strings.
 */
package com.drarezo.meeting

import android.content.Context
import android.text.TextUtils
import com.drarezo.meeting.internal.McMeetingSdk
import com.drarezo.meeting.internal.MeetingHelper
import com.drarezo.util.MMKVExtension
import com.netease.meetinglib.sdk.NECallback
import com.netease.meetinglib.sdk.NEMeetingInfo
import com.netease.meetinglib.sdk.NEMeetingSDK
import kotlin.jvm.JvmStatic

object MeetingSdk {

    const val KEY_CURRENT_MEETING_ID = "key_currenet_meeting_id"
    const val KEY_CURRENT_MX_MEETING_ID = "key_current_mx_meeting_id"
    const val KEY_MEETING_STATUS = "key_meeting_status"

    private var context: MeetingContext? = null

    private var account: Any? = null
    var loginSuccess = false
    var loginErrorMsg: String? = null

    fun release() {
        MeetingHelper.release()
    }

    @JvmStatic
    fun login(context: Context?, account: String?, token: String?, callback: MeetingCallback) {
        MeetingHelper.login(context, account, token, callback)
    }

    @JvmStatic
    fun logout() {
        // Before onCreate, context() is null, so MeetingHelper.logout receives a null Context.
        MeetingHelper.logout(context()?.context())
    }

    fun loginZhumu(email: String?, pwd: String?, callback: MeetingCallback) {

    }

    fun returnMeeting() {
        MeetingHelper.returnMeeting()
    }

    @JvmStatic
    fun currentMeetingInfo(callback: MeetingCallback) {
        val neMeetingSDK = NEMeetingSDK.getInstance()
        // The result code and message are ignored; only the returned meeting info decides the
        // outcome.
        neMeetingSDK.meetingService.getCurrentMeetingInfo(object : NECallback<NEMeetingInfo> {
            override fun onResult(i: Int, s: String?, neMeetingInfo: NEMeetingInfo?) {
                neMeetingInfo?.let {
                    // A blank id counts as no meeting; for example, a null info or an id of spaces
                    // both end in onSccess(null) rather than inMeeting.
                    if (!it.meetingId.isBlank()) {
                        // The info is cached on MeetingHelper before the callback fires, so
                        // inMeeting handlers can already read it.
                        MeetingHelper.returnMeetingInfo = it
                        callback.inMeeting(it.meetingId)
                    } else {
                        callback.onSccess(null)
                    }
                } ?: run {
                    callback.onSccess(null)
                }
            }

        })
    }

    @JvmStatic
    fun join(context: Context, meetingParams: MeetingParams, callback: MeetingCallback?) {
        MeetingHelper.join(context, meetingParams, callback)
    }

    @JvmStatic
    fun kickedOut() {
        MeetingHelper.kickedOut(context()?.context())
    }

    @JvmStatic
    fun initErrorMsg() = McMeetingSdk.initializeError

    @JvmStatic
    fun initSuccess() = TextUtils.isEmpty(McMeetingSdk.initializeError)

    fun onCreate(callback: MeetingCallback) {

    }

    @JvmStatic
    fun onCreate(ctx: MeetingContext) {
        // The context is stored before McMeetingSdk.onCreate runs, so MeetingSdk.context() already
        // returns it during that call.
        context = ctx
        McMeetingSdk.onCreate(ctx)
    }

    @JvmStatic
    fun refreshAccountInfo(account: Any?) {
        this.account = account
    }

    @JvmStatic
    fun context(): MeetingContext? {
        return context
    }

    /**
     * android上下文，在onCreate初始化
     */
    @JvmStatic
    fun androidContext(): Context? {
        return context?.context()
    }

    /**
     * 当前用户Id
     */
    fun uid(): String? {
        return context?.uid()
    }

    fun setMeetingId(meetingId: String?) {
        // The !! throws NullPointerException if onCreate has not supplied a context; the same
        // holds for every MMKV accessor below.
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_CURRENT_MEETING_ID, meetingId)
    }

    fun currentMeetingId(): String? {
        return MMKVExtension.memoryKV().getString(androidContext()!!, KEY_CURRENT_MEETING_ID, null)
    }

    fun currentMxMeetingId(): String? {
        return MMKVExtension.memoryKV().getString(androidContext()!!, KEY_CURRENT_MX_MEETING_ID, null)
    }

    /**
     * @param meetingStatus 会议状态
     */
    fun setMeetingStatus(meetingStatus: MeetingStatus) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_MEETING_STATUS, meetingStatus.name)
    }

    /**
     * @param meetingId 会议sdk会议号
     */
    fun setMxMeetingId(meetingId: String?) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_CURRENT_MX_MEETING_ID, meetingId)
    }

    fun currentMeetingStatus(): MeetingStatus {
        MeetingStatus.values().forEach {
            // A missing entry defaults to IDLE's name. A stored name matching no constant also
            // ends at IDLE: "MINIMIZED" maps to MINIMIZED, but "PAUSED" gives IDLE.
            if (it.name == MMKVExtension.memoryKV().getString(androidContext()!!, KEY_MEETING_STATUS, MeetingStatus.IDLE.name)) {
                return@currentMeetingStatus it
            }
        }
        return MeetingStatus.IDLE
    }

    /**
     * Statuses are stored by name, so renaming a constant makes earlier stored values read back as
     * IDLE.
     */
    enum class MeetingStatus {
        IDLE, IN_MEETING, MINIMIZED
    }

}
