/*
 * Lets the SDK base class handle push messages, but turns each command into a dispatcher message
 * built from its j() and k() values, passing nulls when the command is null.
 */
package com.drarezo.push.oppo

import android.content.Context
import com.heytap.mcssdk.PushService
import com.drarezo.push.core.UnifiedPushDispatcher
import d.n.a.n.a
import d.n.a.n.h_2

class OppoPushService : PushService() {

    override fun processMessage(context: Context, pushMessage: a?) {
        super.processMessage(context, pushMessage)
    }

    override fun processMessage(context: Context, command: h_2?) {
        UnifiedPushDispatcher.dispatchMessage(context, command?.j(), command?.k(), null)
    }
}
