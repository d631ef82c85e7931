/*
 * Carries push events as broadcasts inside the app's own package and routes each to a callback by
 * its action. sendPushData puts a Parcelable under one extra key, adds the package name as a
 * category and limits delivery to the package. register builds a filter with that same category
 * and the four actions, so a subclass instance sees nothing until it has been registered.
 * onReceive reads the extra back and casts it to UnifiedPushMsg or UnifiedPushCommand, depending
 * on the action.
 */
package com.drarezo.push.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable

abstract class UnifiedPushReceiver : BroadcastReceiver(), IPushReceiver {

    companion object {
        const val RECEIVE_NOTIFICATION = "com.drarezo.push.ACTION_RECEIVE_NOTIFICATION" // 收到通知
        const val RECEIVE_NOTIFICATION_CLICK = "com.drarezo.push.ACTION_RECEIVE_NOTIFICATION_CLICK" //通知点击
        const val RECEIVE_MESSAGE = "com.drarezo.push.ACTION_RECEIVE_MESSAGE" // 收到消息
        const val RECEIVE_COMMAND_RESULT = "com.drarezo.push.ACTION_RECEIVE_COMMAND_RESULT" //收到Command执行结果

        /**
         * The one extra key that sendPushData writes the payload under and parsePushData reads it
         * from.
         */
        const val INTENT_DATA_PUSH = "push_data" //PushData intent传输key值

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun <T : Parcelable> parsePushData(intent: Intent): T? {

            // Gives null when the intent has no extras or nothing under the key; because T is not
            // reified, the cast only checks against Parcelable.
            return intent.extras?.getParcelable(INTENT_DATA_PUSH) as? T

        }

        // 透传数据 以广播发送
        @JvmStatic
        internal fun sendPushData(context: Context, action: String, data: Parcelable) {
            val intent = Intent(action)
            intent.putExtra(INTENT_DATA_PUSH, data)
            // The intent's category must also be in the receiver's filter, and register adds the
            // same package-name category, so these broadcasts match it.
            intent.addCategory(context.packageName)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {

        val intentAction = intent!!.action

        // The payload is parsed once and then cast per action; an action outside the four
        // constants reaches no callback.
        val data = parsePushData<Parcelable>(intent)

        when (intentAction) {
            RECEIVE_NOTIFICATION -> {
                onReceiveNotification(context, data as UnifiedPushMsg?)
            }
            RECEIVE_NOTIFICATION_CLICK -> {
                onReceiveNotificationClick(context, data as UnifiedPushMsg?)
            }
            RECEIVE_COMMAND_RESULT -> {
                // Per the comment, type 2021 marks a registration result: a resultCode of 200 logs
                // the token and anything else logs the error. Every command, including a null one,
                // still reaches onCommandResult afterwards.
                val command = data as UnifiedPushCommand?
                when (command?.type) {
                    // 注册结果
                    2021 -> {
                        if (command?.resultCode == 200) {
                            println("token:${command?.token}")
                        } else {
                            println("error:${command?.error}")
                        }
                    }
                }
                onCommandResult(context, command)
            }
            RECEIVE_MESSAGE -> {
                onReceiveMessage(context, data as UnifiedPushMsg?)
            }
        }
    }

    /**
     * SDK初始化，注册PushReceiver
     * @param context
     */
    override fun register(context: Context) {
        val filter = IntentFilter()
        filter.addCategory(context.packageName)
        filter.addAction(RECEIVE_NOTIFICATION)
        filter.addAction(RECEIVE_NOTIFICATION_CLICK)
        filter.addAction(RECEIVE_MESSAGE)
        filter.addAction(RECEIVE_COMMAND_RESULT)
        // From API 33 the RECEIVER_NOT_EXPORTED flag is passed, so other apps cannot reach this
        // runtime-registered receiver; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    /**
     * This empty default means subclasses need not override it.
     */
    override fun onReceiveNotification(context: Context, msg: UnifiedPushMsg?) {

    }

}
