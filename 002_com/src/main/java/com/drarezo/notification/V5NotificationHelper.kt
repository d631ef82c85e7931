package com.drarezo.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.eventbus.im.api.manager.LocalCache
import app.eventbus.im.api.manager.UserManagerProvider
import com.branoro.bean.SettingBean
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SidType
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.start.activity.McLaunchActivity
import com.gedc.waychat.R
import java.io.Serializable

/**
 * The app's notifications: their channels, and clearing what is shown.
 */
class V5NotificationHelper private constructor(private val context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Brings the message notifications in line with the synced sessions: one per session with
     * unread messages that is neither muted nor folded into an aid (SettingBean.needNotify, which
     * also keeps quiet in the do-not-disturb hours), tagged with its sid, which opens its chat (a
     * service number's through the launcher, with its latest push); the others lose theirs.
     * While the desktop is signed in with its alerts muted (MuteAlertsActivity), none is posted.
     */
    fun notify(sessions: List<IMSession>) {
        if (UserManagerProvider.get().isPcOnline && LocalCache.get().isMuteAlerts) {
            return
        }
        val channelId = getMsgChannelId(context)
        createNotificationChannel(channelId, context.getString(R.string.notification_channel_msg_name))
        for (session in sessions) {
            if (session.unread <= 0 || session.isMute || !SettingBean.getInstance().needNotify(session.sid)) {
                manager.cancel(session.sid, 0)
                continue
            }
            // a service number's push opens as the launcher opens a local notification's push: its chat
            val intent = if (session.sidType == SidType.SERVICE_NO.ordinal)
                Intent(context, McLaunchActivity::class.java).setAction(McLaunchActivity.ACTION_PUSH)
                    .putExtra("msg", MessageManager.get().queryLast(session.sid) as Serializable)
            else V5ChatActivity.intent(context).sid(session.sid).uid(session.uid)
                .name(session.name).appkey(session.appkey).get()
            val pendingIntent = PendingIntent.getActivity(context, session.sid.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(session.name)
                .setContentText(session.subTitle)
                .setNumber(session.unread)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
            manager.notify(session.sid, 0, notification)
        }
    }

    /**
     * Cancels every notification shown, except those posted on one of the given channels.
     */
    fun cancelAllExclude(vararg channelIds: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            manager.cancelAll()
            return
        }
        for (shown in manager.activeNotifications) {
            if (shown.notification.channelId !in channelIds) {
                manager.cancel(shown.tag, shown.id)
            }
        }
    }

    /** Makes the channel (API 26 and above), high importance, if it is not there yet. */
    fun createNotificationChannel(channelId: String, name: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH))
        }
    }

    /** A plain notice (a login failure, a kick) on the message channel; one per text. */
    fun notify(title: String, content: String) {
        val channelId = getMsgChannelId(context)
        createNotificationChannel(channelId, context.getString(R.string.notification_channel_msg_name))
        val id = content.hashCode()
        notify(id, createDefaultNotificationBuilder(channelId, id, title, content))
    }

    /** Opens the system settings of one of the app's notification channels (API 26 and above). */
    @RequiresApi(Build.VERSION_CODES.O)
    fun openChannelSetting(channelId: String) {
        context.startActivity(Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the system settings of the app's notifications (API 26 and above). */
    @RequiresApi(Build.VERSION_CODES.O)
    fun openNotificationSetting() {
        context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun notify(id: Int, builder: NotificationCompat.Builder) {
        manager.notify(id, builder.build())
    }

    fun cancel(id: Int) {
        manager.cancel(id)
    }

    /** A builder on the channel for a plain notification with the app's small icon (opening intent, if given), removed when tapped. */
    @JvmOverloads
    fun createDefaultNotificationBuilder(channelId: String, id: Int, title: String, content: String, intent: PendingIntent? = null): NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
                    .setContentIntent(intent)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setWhen(System.currentTimeMillis())

    companion object {
        @Volatile
        private var instance: V5NotificationHelper? = null

        @JvmStatic
        fun getInstance(context: Context): V5NotificationHelper =
                instance ?: synchronized(this) {
                    instance ?: V5NotificationHelper(context.applicationContext).also { instance = it }
                }

        /** The channel of chat messages, one per app package. */
        @JvmStatic
        fun getMsgChannelId(context: Context): String = context.packageName + "_msg"

        /** The channel of everything else (a page's background location, for one). */
        @JvmStatic
        fun getOtherChannelId(context: Context): String = context.packageName + "_other"

        @JvmStatic
        fun getOtherChannelName(context: Context): String = context.getString(R.string.notification_channel_other_name)

        /** The channel of the ongoing-meeting notification (quiet: the meeting's float service keeps it). */
        @JvmStatic
        fun getVideoConferenceChannelId2(context: Context): String = context.packageName + "_video_conference"

        /** The channel of video calls and meetings: the meeting channel. */
        @JvmStatic
        fun getVideoChannelId(context: Context): String = getVideoConferenceChannelId2(context)

        @JvmStatic
        fun getVideoConferenceChannelName2(context: Context): String = context.getString(R.string.notification_channel_video_conference_name)
    }
}
