/*
 * Wraps the meeting SDK singleton so the app can log in, start or join a meeting, and turn the
 * SDK's status events into calls on a MeetingCallback. start first fetches the account's personal
 * meeting id and only then calls startMeeting, while join builds its parameters directly. Both
 * save the callback and swap in a single status listener before asking the SDK to open the
 * meeting. handleMeetingStatus then updates shared state: MeetingSdk's status and current meeting
 * id, plus curMeetingStatusArg and returnMeetingInfo. Once a meeting ends in an idle event,
 * release resets all of that state.
 */
package com.drarezo.meeting.internal

import android.content.Context

import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingSdk.MeetingStatus
import com.drarezo.nemeeting.R
import com.drarezo.util.ToastUtils
import com.netease.meetinglib.sdk.NEJoinMeetingOptions
import com.netease.meetinglib.sdk.NEJoinMeetingParams
import com.netease.meetinglib.sdk.NEMeetingInfo
import com.netease.meetinglib.sdk.NEMeetingMenuItem
import com.netease.meetinglib.sdk.NEMeetingSDK
import com.netease.meetinglib.sdk.NEMeetingStatus
import com.netease.meetinglib.sdk.NEMeetingStatusListener
import com.netease.meetinglib.sdk.NEStartMeetingOptions
import com.netease.meetinglib.sdk.NEStartMeetingParams
import com.netease.meetinglib.sdk.NEAccountInfo
import com.netease.meetinglib.sdk.NEMeetingOnInjectedMenuItemClickListener
import com.netease.meetinglib.sdk.menu.NEMenuClickInfo
import com.netease.meetinglib.sdk.menu.NEMenuStateController

import java.util.concurrent.atomic.AtomicInteger

/**
 * 会议帮助类
 */
object MeetingHelper {
    /**
     * Used once by the minimized branch of handleMeetingStatus when no callback is set, then
     * cleared there; release also clears it.
     */
    var returnMeetingInfo: NEMeetingInfo? = null
    /**
     * The status listener reads this field each time an event arrives instead of capturing it, so
     * whatever is stored here when the event arrives is what receives it.
     */
    var curMeetinglistener: MeetingCallback? = null
    private var statusListener: NEMeetingStatusListener? = null
    /**
     * Disconnect arg of the current meeting, where -1 means none has been recorded yet; only the
     * first DISCONNECTING event after a reset chooses between leave and end.
     */
    var curMeetingStatusArg = AtomicInteger(-1)

    /**
     * The SDK reports the login result straight to the given callback.
     */
    fun login(context: Context?, account: String?, token: String?, callback: MeetingCallback) {
        NEMeetingSDK.getInstance().login(account, token, callback)
    }

    fun logout(context: Context?) {
        // The result goes to McNeCallback, labelled with the logout string resource; both
        // overrides only defer to the superclass.
        NEMeetingSDK.getInstance().logout(object : McNeCallback<Void>(context, context?.getString(R.string.ne_meeting_logout)) {
            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
            }

            override fun onSccess(resultData: Void?) {
                super.onSccess(resultData)
            }
        })
    }

    fun start(context: Context, meetingParams: MeetingParams, callback: MeetingCallback?) {
        val accountService = NEMeetingSDK.getInstance().accountService
        // The meeting id comes from the account info. Only on success is it written into
        // meetingParams, replacing any id the caller set, and the meeting started; on failure the
        // code and message are logged and nothing starts.
        accountService.getAccountInfo(object : McNeCallback<NEAccountInfo>(MeetingSdk.androidContext(), MeetingSdk.context()?.context()?.getString(R.string.ne_meeting_get_meeting_id)) {
            override fun onSccess(resultData: NEAccountInfo?) {
                super.onSccess(resultData)
                MeetingHelper.logInfo("getPersonalMeetingId " + resultData?.meetingId)
                meetingParams.meetingId = resultData?.meetingId
                MeetingHelper.startMeeting(context, meetingParams, callback)
            }

            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
                logError("[$resultCode]$resultMsg")
            }
        })

    }

    /**
     * Clearing MeetingSdk's meeting id makes the next INMEETING event count as a new meeting, and
     * resetting the arg to -1 lets the next DISCONNECTING event be examined again.
     */
    fun release() {
        MeetingSdk.setMeetingId(null)
        curMeetingStatusArg.set(-1)
        curMeetinglistener = null
        returnMeetingInfo = null
        MeetingSdk.setMeetingStatus(MeetingStatus.IDLE)
    }

    fun join(context: Context, meetingParams: MeetingParams, callback: MeetingCallback?) {
        val joinParam = NEJoinMeetingParams()
        joinParam.meetingId = meetingParams.meetingId
        joinParam.displayName = meetingParams.displayName
        joinParam.password = meetingParams.password
        /**
         * 设置加入会议的选项
         */
        val opts = NEJoinMeetingOptions()
        opts.noVideo = meetingParams.noVideo

        opts.noAudio = meetingParams.noAudio

        opts.noInvite = meetingParams.noInvite

        opts.noChat = meetingParams.noChat

        // The whiteboard is always hidden, whatever meetingParams holds.
        opts.noWhiteBoard = true

        //更多菜单项
        opts.injectedMoreMenuItems = addMeetingInfoItem()
        // Minimizing stays allowed, which is what produces the MINIMIZED events handled in
        // handleMeetingStatus.
        opts.noMinimize = false
        val neMeetingKit = NEMeetingSDK.getInstance()
        val meetingService = neMeetingKit.meetingService
        curMeetinglistener = callback
        // The listener of the previous meeting goes, so events name this meeting. It reads
        // curMeetinglistener when each event arrives, so release() changes which callback receives it.
        meetingService?.removeMeetingStatusListener(statusListener)
        statusListener = NEMeetingStatusListener { event ->
            handleMeetingStatus(event, meetingParams.meetingId, curMeetinglistener)
        }
        meetingService?.addMeetingStatusListener(statusListener)

        // A click is matched by the same integer resource as the item built in addMeetingInfoItem.
        // Invite clicks go to inviteOther with the SDK's meeting id and meetingParams.mxMeetingId;
        // other clicks fall back to the default handling.
        meetingService.setOnInjectedMenuItemClickListener(object : NEMeetingOnInjectedMenuItemClickListener {
            override fun onInjectedMenuItemClick(context: Context?, clickInfo: NEMenuClickInfo?, meetingInfo: NEMeetingInfo?, stateController: NEMenuStateController?) {
                if (clickInfo?.getItemId() == MeetingHelper.integer(R.integer.ne_meeting_id_item_invite)) {
                    logInfo("MeetingSdk:" + MeetingHelper.string(R.string.ne_meeting_title_item_invite))
                    MeetingSdk.context()?.inviteOther(meetingInfo?.meetingId, meetingParams.mxMeetingId)
                } else {
                    super.onInjectedMenuItemClick(context, clickInfo, meetingInfo, stateController)
                }
            }

            override fun onInjectedMenuItemClick(context: Context?, item: NEMeetingMenuItem?, info: NEMeetingInfo?) {
                super.onInjectedMenuItemClick(context, item, info)
            }
        })
        // The callback receives the immediate join result here, while later status changes reach
        // it through the listener.
        meetingService.joinMeeting(context, joinParam, opts, callback)
    }

    fun returnMeeting() {
        NEMeetingSDK.getInstance().meetingService.returnToMeeting(MeetingSdk.androidContext())
    }

    fun kickedOut(context: Context?) {
        logout(context)
    }

    /**
     * Builds the single injected invite item. With no Android context, the id falls back to 0 and
     * the title is null.
     */
    private fun addMeetingInfoItem(): MutableList<NEMeetingMenuItem> {
        val items = mutableListOf<NEMeetingMenuItem>()
        val invite = NEMeetingMenuItem()
        invite.itemId = integer(R.integer.ne_meeting_id_item_invite) ?: 0
        invite.title = string(R.string.ne_meeting_title_item_invite)
        items.add(invite)
        return items
    }

    /**
     * Follows join, except that no password or injected menu items are set.
     */
    private fun startMeeting(context: Context, meetingParams: MeetingParams, callback: MeetingCallback?) {
        val startParam = NEStartMeetingParams()
        startParam.meetingId = meetingParams.meetingId
        startParam.displayName = meetingParams.displayName

        /**
         * 设置开始会议的选项
         */
        val opts = NEStartMeetingOptions()
        opts.noVideo = meetingParams.noVideo

        opts.noAudio = meetingParams.noAudio

        opts.noInvite = meetingParams.noInvite

        opts.noChat = meetingParams.noChat

        opts.noWhiteBoard = true

        opts.noMinimize = false

        val neMeetingKit = NEMeetingSDK.getInstance()
        val meetingService = neMeetingKit.meetingService
        curMeetinglistener = callback
        // Removing the old listener first keeps exactly one listener registered across repeated
        // calls. The new lambda captures this call's meetingId.
        meetingService?.removeMeetingStatusListener(statusListener)
        statusListener = NEMeetingStatusListener { event ->
            handleMeetingStatus(event, meetingParams.meetingId, curMeetinglistener)
        }
        meetingService?.addMeetingStatusListener(statusListener)
        meetingService.startMeeting(context, startParam, opts, callback)
    }

    @Synchronized
    internal fun handleMeetingStatus(event: NEMeetingStatusListener.Event?, meetingId: String?, callback: MeetingCallback?) {
        if (event != null) {
            logInfo("status=${event.status} arg=${event.arg} obj=${event.obj}")
            when (event.status) {
                NEMeetingStatus.MEETING_STATUS_INMEETING -> {//会议中
                    MeetingSdk.setMeetingStatus(MeetingStatus.IN_MEETING)
                    // The stored meeting id acts as a "reported" flag, so inMeeting fires once per
                    // meeting. A second INMEETING event, such as after returning from minimized,
                    // finds the id already set and calls nothing.
                    if (MeetingSdk.currentMeetingId() == null) {
                        MeetingSdk.setMeetingId(meetingId)
                        callback?.inMeeting(meetingId)
                    }
                }
                NEMeetingStatus.MEETING_STATUS_CONNECTING -> {//会议连接中
                    callback?.onConnecting()
                }
                NEMeetingStatus.MEETING_STATUS_IDLE -> { //空闲状态
                    MeetingSdk.setMeetingStatus(MeetingStatus.IDLE)
                    // An idle event only reports and resets when a meeting was entered. An idle
                    // event that arrives while no id is stored just updates the status.
                    if (MeetingSdk.currentMeetingId() != null) {
                        callback?.onIdle()
                        release()
                    }
                }
                NEMeetingStatus.MEETING_STATUS_INMEETING_MINIMIZED -> {//最小化
                    MeetingSdk.setMeetingStatus(MeetingStatus.MINIMIZED)
                    // With no callback but stored return info, the minimized event goes to the
                    // context instead, and the return skips onMinimized.
                    if (callback == null && returnMeetingInfo != null) {
                        MeetingSdk.context()?.minimizedMeeting(returnMeetingInfo?.meetingId)
                        returnMeetingInfo = null
                        return
                    }
                    callback?.onMinimized()
                }
                NEMeetingStatus.MEETING_STATUS_FAILED -> {//失败
                    callback?.onFailed()
                }
                NEMeetingStatus.MEETING_STATUS_DISCONNECTING -> {//会议解除连接中
                    callback?.onDisconnecting()
                    // Trace: the first DISCONNECTING event with arg 0 stores 0 and calls
                    // leaveMeeting. Arg 2 or 4 calls endMeeting, and any other arg, such as 1, is
                    // stored with no call. Until release runs, later DISCONNECTING events only
                    // call onDisconnecting, because the stored value is no longer -1.
                    if (curMeetingStatusArg.get() == -1) {
                        curMeetingStatusArg.set(event.arg)
                        if (curMeetingStatusArg.get() == 0) {//离开会议
                            callback?.leaveMeeting(meetingId)
                            return
                        } else if (curMeetingStatusArg.get() == 2 ||
                                curMeetingStatusArg.get() == 4) { //结束会议
                            callback?.endMeeting(meetingId)
                            return
                        }
                    }
                }
                NEMeetingStatus.MEETING_STATUS_UNKNOWN -> {//未知
                    callback?.onUnknown()
                }
                else -> {
                }

            }
        }
    }

    fun logInfo(msg: String) {
        MLog.d(msg)
    }

    fun logError(msg: String) {
        MLog.e(msg)
    }

    fun toast(msg: String) {
        // The Android context must be available here, since !! throws a NullPointerException when
        // it is null.
        ToastUtils.showShort(MeetingSdk.androidContext()!!, msg)
    }

    fun toast(resultCode: Int, resultMsg: String) {
        // For example, toast(404, "x") shows "[404]x".
        toast("[$resultCode]$resultMsg")
    }

    /**
     * Returns null when no Android context is available, so callers must supply their own
     * fallback, as addMeetingInfoItem does with 0.
     */
    fun integer(resId: Int): Int? {
        MeetingSdk.androidContext()?.let {
            return it.resources?.getInteger(resId)
        }
        return null
    }

    /**
     * Like integer, this returns null without an Android context, which leaves the invite item's
     * title null.
     */
    fun string(resId: Int): String? {
        MeetingSdk.androidContext()?.let {
            return it.getString(resId)
        }
        return null
    }
}
