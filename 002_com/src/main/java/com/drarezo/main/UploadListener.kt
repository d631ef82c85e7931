/*
 * Reports a background download to the user through the large-file download callbacks: a toast
 * when it is queued, a progress notification on each progress event, a failure notification on
 * error, and removal of the notification on pause or completion. Every notification uses the task
 * id, so each one replaces the previous one and cancel clears whichever is showing. On completion
 * the file path goes to an AppUpdateCallback, which installs at once in the foreground or is
 * registered with the app state source while the app is in the background.
 */
package com.drarezo.main

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.lifecycle.McAppStateSource
import com.gedc.waychat.R
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener

class UploadListener(val context: Context) : FileDownloadLargeFileListener() {
    private val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Channels exist only on API 26 and later; low importance keeps the progress updates silent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createNotificationChannel(channelId: String, channelName: String) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        channel.description = channelName
        manager.createNotificationChannel(channel)
    }

    private val channelId: String = context.packageName + ".file.download"

    /**
     * The icon is a theme attribute of AppStyle, so the wrapper applies that style before
     * resolving it.
     */
    private val appStatusIcon = ResUtils.getAttrResId(
            ContextThemeWrapper(context, R.style.AppStyle),
            com.branoro.oss.R.attr.appStatusIcon
    )

    /**
     * On API 26 and later the channel must exist before any notification is posted, so it is
     * created during construction.
     */
    init {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.p_main_file_download_channel_name)
            createNotificationChannel(channelId, channelName)
        }
    }

    override fun warn(task: BaseDownloadTask) {}
    override fun pending(task: BaseDownloadTask, soFar: Long, total: Long) {
        ToastUtils.showShort(context,context.getString(R.string.p_main_background_update_tips))
    }

    override fun progress(task: BaseDownloadTask, soFar: Long, total: Long) {
        showNotification(task, soFar, total)
    }

    override fun completed(task: BaseDownloadTask) {
        cancel(task)
        // Requires the context to implement McAppStateSource, otherwise this cast throws
        // ClassCastException.
        val appStateSource = (context as McAppStateSource)
        val callback = AppUpdateCallback(appStateSource,task.path)
        if (appStateSource.isAppBackground) {
            appStateSource.registerMcAppCallbacks(callback)
        } else {
            callback.install()
        }
    }

    override fun error(task: BaseDownloadTask, e: Throwable?) {
        showErrorNotification(task)
    }

    override fun paused(task: BaseDownloadTask, soFar: Long, total: Long) {
        cancel(task)
    }

    private fun showErrorNotification(task: BaseDownloadTask) {
        // Below API 26 there is no channel, so priority and defaults are set on the builder
        // instead.
        val notificationBuilder = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MIN)
        }
        notificationBuilder.setContentTitle(task.filename)
        notificationBuilder.setSmallIcon(appStatusIcon)
        notificationBuilder.setContentText(context.getString(R.string.p_main_upload_download_failed))
        // Posted under the task id, this replaces the progress notification.
        manager.notify(task.id, notificationBuilder.build())
    }

    private fun showNotification(task: BaseDownloadTask, soFar: Long, total: Long) {
        val notificationBuilder = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MIN)
        }
        notificationBuilder.setSmallIcon(appStatusIcon)
        notificationBuilder.setContentTitle(task.filename)
        // Percent of 100: soFar 512 of total 2048 gives 25; a negative total makes the bar
        // indeterminate.
        notificationBuilder.setProgress(100, (soFar * 100.0 / total).toInt(), total < 0)
        manager.notify(task.id, notificationBuilder.build())
    }

    private fun cancel(task: BaseDownloadTask) {
        manager.cancel(task.id)
    }
}
