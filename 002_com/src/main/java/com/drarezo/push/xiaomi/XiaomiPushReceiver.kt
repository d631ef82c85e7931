/*
 * Receives callbacks from the Xiaomi push SDK and forwards each one to UnifiedPushDispatcher in a
 * vendor-neutral form. Command strings become numeric action codes, and the SDK result code
 * becomes 200 or 400. Notifications, notification clicks and pass-through messages are passed on
 * field by field. A successful registration also sets the UnifiedPush account on the SDK, and
 * every registration result ends in UnifiedPush.bind.
 */
package com.drarezo.push.xiaomi

import android.content.Context

import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaomiPushReceiver : PushMessageReceiver() {
    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // getOrNull returns null for a missing index, so a short argument list gives null
        // parameters instead of throwing.
        val param = if (arguments != null) arguments.getOrNull(0) else null
        val cmdParam = if (arguments != null) arguments.getOrNull(1) else null

        val action = when {
            "set-alias" == command -> 2025
            "unset-alias" == command -> 2026
            "subscribe-topic" == command -> 2023
            "unsubscibe-topic" == command -> 2024
            "unregister" == command -> 2022
            else -> -1
        }

        // Only commands that map to a code are dispatched; any other command string gives -1 and
        // is dropped without a result.
        if (action != -1) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context,
                action,
                if (message.resultCode.toInt() == 0) 200 else 400,
                null,
                param,
                message.reason
            )
        }
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage?) {
        // A null message still dispatches, with notify id 0 and null text fields.
        UnifiedPushDispatcher.dispatchNotification(
            context,
            message?.notifyId ?: 0,
            message?.title,
            message?.content,
            message?.description,
            message?.extra
        )
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage?) {
        UnifiedPushDispatcher.dispatchNotificationClick(
            context,
            message?.notifyId ?: 0,
            message?.title,
            message?.content,
            message?.description,
            message?.extra
        )
    }

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage?) {
        UnifiedPushDispatcher.dispatchMessage(
            context,
            message?.content,
            message?.description,
            message?.extra
        )
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage?) {
        val command = message?.command
        val arguments = message?.commandArguments
        val param = arguments?.getOrNull(0)
        // Success needs both a register command and result code 0. For example, a null message
        // gives a null command and a null code, so the action is 400.
        val action = if ("register" == command && message?.resultCode?.toInt() == 0) {
            MiPushClient.setUserAccount(context, UnifiedPush.getInstance().account, null)
            200
        } else {
            400
        }
        UnifiedPushDispatcher.dispatchCommandResult(
            context,
            2021,
            action,
            param,
            null,
            message?.reason
        )
        // bind also runs after a failed registration, and param may then be null.
        UnifiedPush.bind(param)
    }
}
