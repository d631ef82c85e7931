/*
 * Receives vivo SDK callbacks. A new registration id is reported as a successful 2021 result and
 * then bound through UnifiedPush. Pass-through messages are forwarded with their text and params,
 * both null when the message is null.
 */
package com.drarezo.push.vivo

import android.content.Context
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushReceiver : OpenClientPushMessageReceiver() {
    override fun onReceiveRegId(context: Context, regId: String?) {
        UnifiedPushDispatcher.dispatchCommandResult(
            context,
            2021,
            200,
            regId,
            null,
            null
        )
        UnifiedPush.bind(regId)
    }

    override fun onTransmissionMessage(context: Context, message: UnvarnishedMessage?) {
        UnifiedPushDispatcher.dispatchMessage(context, message?.message, null, message?.params)
    }
}
