/*
 * Takes callbacks from the HMS message service. A new token is reported as a successful 2021
 * command result and then bound, just as on TokenFetchThread's success path; the other overrides
 * only call super.
 */
package com.drarezo.push.hms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

class HmsPushService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)

    }

    override fun onNewToken(token: String?) {
        UnifiedPushDispatcher.dispatchCommandResult(application, 2021, 200, token, null, null)
        UnifiedPush.bind(token)
    }

    override fun onSendError(msgId: String?, error: Exception?) {
        super.onSendError(msgId, error)
    }
}
