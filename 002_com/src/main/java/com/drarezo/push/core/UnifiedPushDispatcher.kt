/*
 * Turns raw push events into parcelable payloads and passes each one, tagged with its own action
 * string, to UnifiedPushReceiver.sendPushData through one private dispatch method. Messages,
 * command results, notifications and notification clicks each have one public entry point.
 */
package com.drarezo.push.core

import android.content.Context
import android.os.Parcelable

object UnifiedPushDispatcher {

    private fun dispatch(context: Context, action: String, data: Parcelable) {
        UnifiedPushReceiver.sendPushData(context, action, data)
    }
    fun dispatchMessage(context: Context, msg: String?, extraMsg: String?, keyValue: Map<String, String>?) {
        // Messages use notify id 0 with a null title and content; only msg is filled.
        dispatch(context, "com.drarezo.push.ACTION_RECEIVE_MESSAGE", UnifiedPushMsg(0, null, null, msg, extraMsg, keyValue))
    }

    fun dispatchCommandResult(context: Context, type: Int, resultCode: Int, token: String?, extraMsg: String?, error: String?) {
        dispatch(context, "com.drarezo.push.ACTION_RECEIVE_COMMAND_RESULT", UnifiedPushCommand(type, resultCode, token, extraMsg, error))
    }

    fun dispatchNotification(context: Context, notifyId: Int, title: String?, content: String?, extraMsg: String?, keyValue: Map<String, String>?) {
        // Notifications and clicks build the same payload and differ only in their action string;
        // msg stays null.
        dispatch(context, "com.drarezo.push.ACTION_RECEIVE_NOTIFICATION", UnifiedPushMsg(notifyId, title, content, null, extraMsg, keyValue))
    }

    fun dispatchNotificationClick(context: Context, notifyId: Int, title: String?, content: String?, extraMsg: String?, keyValue: Map<String, String>?) {
        dispatch(context, "com.drarezo.push.ACTION_RECEIVE_NOTIFICATION_CLICK", UnifiedPushMsg(notifyId, title, content, null, extraMsg, keyValue))
    }
}
