/*
 * Fetches the HMS token on a worker thread, since getToken is a blocking call. On success it
 * broadcasts a 2021 result with code 200 and the token, then binds the token. Any exception
 * becomes a 2021 result with code 400 and the exception message, followed by bind(null).
 */
package com.drarezo.push.hms

import android.content.Context
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

internal class TokenFetchThread(private val context: Context) : Thread() {
    override fun run() {
        try {
            // The app id comes from the AGConnect config key, and together with the "HCM" scope it
            // identifies which token to request.
            val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
            val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")

            UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 200, token, null, null)
            UnifiedPush.bind(token)
        } catch (e: Exception) {
            UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 400, null, null, e.message)
            UnifiedPush.bind(null)
        }
    }
}
