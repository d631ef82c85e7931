/*
 * Starts the meeting SDK from a MeetingContext by checking its app key, initializing the SDK with
 * a logging callback and registering an auth listener. The shared error fields are filled by
 * McNeCallback when initialization or login fails, and other code can read them later.
 */
package com.drarezo.meeting.internal

import android.text.TextUtils
import com.drarezo.meeting.MeetingContext
import com.drarezo.nemeeting.R
import com.netease.meetinglib.sdk.NEAuthListener
import com.netease.meetinglib.sdk.NEMeetingSDKConfig
import com.netease.meetinglib.sdk.NEMeetingSDK
import kotlin.jvm.JvmStatic

object McMeetingSdk {

    const val TAG = "MeetingSdk"

    internal var initializeError: String = ""

    internal var loginMeetingError: String = ""

    internal var loginMeetingSuccess: Boolean = false

    @JvmStatic
    fun onCreate(ctx: MeetingContext) {
        ctx.neAppkey().run {
            // With an empty or null key, the code only logs the problem. The SDK is not
            // initialized and no auth listener is added.
            if (TextUtils.isEmpty(this)) {
                MeetingHelper.logError("McNeMeetingSdk#onCreate neAppKey is null")

            } else {
                val config = NEMeetingSDKConfig()
                config.appKey = this
                // 初始化
                NEMeetingSDK.getInstance().initialize(ctx.context(), config, object : McNeCallback<Void>(ctx.context(), ctx.context().getString(R.string.ne_meeting_init)) {
                    override fun onFailed(resultCode: Int, resultMsg: String) {
                        super.onFailed(resultCode, resultMsg)
                        MeetingHelper.logError("McNeMeetingSdk#onCreate onFailed resultCode：$resultCode resultMsg:$resultMsg")
                    }

                    override fun onSccess(resultData: Void?) {
                        super.onSccess(resultData)
                        MeetingHelper.logInfo("McNeMeetingSdk#onCreate onSccess")
                    }
                })

                // 绑定认证事件监听
                NEMeetingSDK.getInstance().addAuthListener(object : NEAuthListener {
                    override fun onAuthInfoExpired() {
                        MeetingHelper.kickedOut(ctx.context())
                    }

                    override fun onKickOut() {
                        MeetingHelper.kickedOut(ctx.context())
                    }
                })
            }
        }

    }
}
