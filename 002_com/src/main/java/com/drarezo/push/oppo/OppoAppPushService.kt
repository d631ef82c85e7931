/*
 * Passes each incoming push message, command and message overload straight to the SDK base service
 * unchanged, so the class adds no handling of its own beyond being a concrete subclass.
 */
package com.drarezo.push.oppo

import android.content.Context
import com.heytap.mcssdk.AppPushService
import d.n.a.n.a
import d.n.a.n.b_2
import d.n.a.n.h_2

class OppoAppPushService : AppPushService() {

    override fun processMessage(context: Context?, pushMessage: a?) {
        super.processMessage(context, pushMessage)
    }

    override fun processMessage(context: Context?, command: h_2?) {
        super.processMessage(context, command)
    }

    override fun processMessage(context: Context?, message: b_2?) {
        super.processMessage(context, message)
    }
}
