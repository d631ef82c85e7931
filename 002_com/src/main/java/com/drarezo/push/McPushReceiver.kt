package com.drarezo.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.push.core.UnifiedPushCommand
import com.drarezo.push.core.UnifiedPushMsg
import com.drarezo.push.core.UnifiedPushReceiver
import com.drarezo.start.activity.McLaunchActivity
import com.gedc.waychat.R
import com.google.gson.Gson

/**
 * The app's push receiver, registered where push starts (PushUtil.init). A phone maker's
 * pass-through message is shown as a message notification; a tap on it, or on a notification that
 * the maker's service showed, opens the launcher's push entry (McLaunchActivity.ACTION_PUSH) with
 * the message's key-values as its "extras", which routes it by "msgtype" ("mpm": the service
 * number's message, from the message center by "msgid"; any other: the session list).
 * Tokens are bound by the push clients themselves (UnifiedPush.bind).
 */
class McPushReceiver : UnifiedPushReceiver() {

    override fun onCommandResult(context: Context, msg: UnifiedPushCommand?) {
    }

    override fun onReceiveMessage(context: Context, msg: UnifiedPushMsg?) {
        if (msg == null) return
        val helper = V5NotificationHelper.getInstance(context)
        val channelId = V5NotificationHelper.getMsgChannelId(context)
        helper.createNotificationChannel(channelId, context.getString(R.string.notification_channel_msg_name))
        val id = pushExtras(msg).hashCode()
        val intent = PendingIntent.getActivity(context, id, pushIntent(context, msg),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        helper.notify(id, helper.createDefaultNotificationBuilder(channelId, id,
                context.getString(R.string.app_name), msg.msg ?: "", intent))
    }

    override fun onReceiveNotificationClick(context: Context, msg: UnifiedPushMsg?) {
        if (msg == null) return
        context.startActivity(pushIntent(context, msg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun pushIntent(context: Context, msg: UnifiedPushMsg): Intent =
            Intent(context, McLaunchActivity::class.java)
                    .setAction(McLaunchActivity.ACTION_PUSH)
                    .putExtra("extras", pushExtras(msg))

    private fun pushExtras(msg: UnifiedPushMsg): String = Gson().toJson(msg.keyValue ?: emptyMap<String, String>())
}
