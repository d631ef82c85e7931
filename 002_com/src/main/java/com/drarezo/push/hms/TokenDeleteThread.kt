/*
 * Deletes this app's HMS token on a worker thread. It reads the app id from the AGConnect config
 * and reports command type 2022 with code 200, or 400 with the exception message. The binding in
 * UnifiedPush is then cleared.
 */
package com.drarezo.push.hms

import android.content.Context
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

internal class TokenDeleteThread(private val context: Context) : Thread() {
    override fun run() {
        try {
            val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
            HmsInstanceId.getInstance(context).deleteToken(appId, "HCM")

            UnifiedPushDispatcher.dispatchCommandResult(context, 2022, 200, null, null, null)
        } catch (e: Exception) {
            UnifiedPushDispatcher.dispatchCommandResult(context, 2022, 400, null, null, e.message)
        } finally {
            // Because this sits in finally, bind(null) runs on both success and failure, even if
            // dispatching the result throws.
            UnifiedPush.bind(null)
        }
    }
}
