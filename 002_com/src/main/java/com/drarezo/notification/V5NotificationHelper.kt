package com.drarezo.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The app's notifications: their channels, and clearing what is shown.
 */
class V5NotificationHelper private constructor(context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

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
    }
}
