/*
 * Callbacks for command results, pass-through messages, notifications and notification clicks;
 * each gets a Context and a payload that may be null.
 */
package com.drarezo.push.core

import android.content.Context

interface IPushReceiver {

    fun register(context: Context)
    fun onCommandResult(context: Context, msg: UnifiedPushCommand?)
    fun onReceiveMessage(context: Context, msg: UnifiedPushMsg?)
    fun onReceiveNotification(context: Context, msg: UnifiedPushMsg?)
    fun onReceiveNotificationClick(context: Context, msg: UnifiedPushMsg?)

}
