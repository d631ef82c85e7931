/*
 * Turns each NECallback result into one of two overridable hooks, onSccess or onFailed, and logs
 * the result first. On failure it also stores a "[code]message" string in McMeetingSdk. The prefix
 * picks the field: the init string goes to initializeError and the login string to
 * loginMeetingError.
 */
package com.drarezo.meeting.internal

import android.content.Context
import android.text.TextUtils
import com.drarezo.nemeeting.R
import com.netease.meetinglib.sdk.NECallback
import com.netease.meetinglib.sdk.NEMeetingError

open class McNeCallback<T>(context: Context?, prefix: String?) : NECallback<T> {

    /**
     * Only the application context is kept, so the callback holds no Activity.
     */
    var context: Context? = context?.applicationContext

    var prefix: String? = prefix

    override fun onResult(resultCode: Int, resultMsg: String, resultData: T) {
        if (resultCode == NEMeetingError.ERROR_CODE_SUCCESS) {
            MeetingHelper.logInfo("onSccess $prefix $resultData")
            onSccess(resultData)
        } else {
            MeetingHelper.logError("$prefix resultCode:$resultCode resultMsg:$resultMsg")
            // If the SDK gives no message, a local error text is used instead. For example, code 7
            // during init stores "[7]" followed by the init error text.
            if (TextUtils.isEmpty(resultMsg)) {
                if (prefix != null)
                    // A prefix that matches neither string stores nothing. A null context makes
                    // every branch null, so no branch matches either.
                    when (prefix) {
                        context?.getString(R.string.ne_meeting_init) -> {
                            McMeetingSdk.initializeError =
                                    "[$resultCode]${context?.getString(R.string.ne_meeting_error_init)
                                            ?: null}"
                        }

                        context?.getString(R.string.ne_meeting_login) -> {
                            McMeetingSdk.loginMeetingError =
                                    "[$resultCode]${context?.getString(R.string.ne_meeting_error_login)
                                            ?: null}"
                        }
                    }
            } else if (prefix != null) {
                when (prefix) {
                    context?.getString(R.string.ne_meeting_init) -> {
                        McMeetingSdk.initializeError = "[$resultCode]$resultMsg"
                    }
                    context?.getString(R.string.ne_meeting_login) ?: null -> {
                        McMeetingSdk.loginMeetingError = "[$resultCode]$resultMsg"
                    }
                }
            }
            // onFailed runs after any error field is set, so overrides can read it.
            onFailed(resultCode, resultMsg)

        }
    }


    open fun onSccess(resultData: T?) {
        // override this method to do something.
    }

    open fun onFailed(resultCode: Int, resultMsg: String) {
        // override this method to do something.
    }

}
