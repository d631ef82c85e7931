/*
 * Posts one reminder notification from input data whose content, uri, sound and vibration flags
 * are set by enqueueNotification. enqueueNotification picks a periodic or one-time request from
 * the reminder model index, delays it until the given time and returns the request id. That id can
 * later be passed to cancelWorkById2, or the tag to cancelWorkByTag. On API 26 or higher the
 * channel is created before notify, and on older versions sound and vibration are chosen through
 * notification defaults.
 */
package com.branoro.job

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.gedc.waychat.R
import com.drarezo.notification.V5NotificationHelper

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class NotificationJob(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val manager = V5NotificationHelper.getInstance(context)
        // The channel id is the package name plus ".reminder", so all reminders share a single
        // channel.
        val channelId = context.packageName + REMINDER_SUFFIX
        val contentTitle = context.getString(R.string.notification_channel_task_name)
        var contentText = inputData.getString(KEY_CONTENT) ?: ""
        val uriData = inputData.getString(KEY_URI)
        // A missing key yields true, so a request without flags both sounds and vibrates.
        val voice = inputData.getBoolean(KEY_VOICE, true)
        val vibrate = inputData.getBoolean(KEY_VIBRATE, true)

        // Millisecond time truncated to Int is used as the PendingIntent request code, so each
        // posted reminder gets its own PendingIntent.
        val notifyId = System.currentTimeMillis().toInt()
        val intent = Intent()
        intent.data = Uri.parse(uriData)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent = PendingIntent.getActivity(
            context,
            notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat
            .Builder(context, channelId)
            .setSmallIcon(R.drawable.mc_ic_notification)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setTicker(contentText)
            .setPriority(NotificationCompat.PRIORITY_HIGH) //设置该通知优先级
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        // Below API 26 these calls replace the DEFAULT_ALL set above. With neither flag set, only
        // lights remain.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (voice && vibrate) {
                builder.setDefaults(Notification.DEFAULT_ALL)
            } else if (voice) {
                builder.setDefaults(Notification.DEFAULT_SOUND)
            } else if (vibrate) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE)
            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(channelId, contentTitle)
        }
        // A second timestamp-based id, separate from the request code, identifies this
        // notification to the helper.
        val id = System.currentTimeMillis().toInt()
        manager.notify(id, builder)
        return Result.success()
    }

    companion object {
        const val TAG = "NotificationJob"
        const val REMINDER_SUFFIX = ".reminder"

        const val KEY_CONTENT = "content"
        const val KEY_URI = "uri"
        const val KEY_VOICE = "voice"
        const val KEY_VIBRATE = "vibrate"

        // Repeat periods in days, indexed by the reminder model
        private val REPEAT_INTERVALS = arrayListOf(1L, 7L, 30L, 365L)
        /**
         * UUID.fromString throws IllegalArgumentException when the string is not a valid UUID.
         */
        fun cancelWorkById2(context: Context, id: String) {
            val workId = UUID.fromString(id)
            WorkManager.getInstance(context).cancelWorkById(workId)
        }

        fun cancelWorkByTag(context: Context, tag: String) {
            WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        }

        @JvmStatic
        fun enqueueNotification(
            context: Context,
            content: String?,
            uri: String?,
            time: Long,
            reminderModelIdx: Int,
            notifyFlag: Int,
            tag: String = TAG
        ): UUID {
            // An index outside 0..3 gives 0 and a one-time request. Example: index 1 gives a 7-day
            // periodic request, and index 4 or -1 gives a one-time request.
            val day = REPEAT_INTERVALS.getOrNull(reminderModelIdx) ?: 0L
            val builder = if (day > 0) {
                PeriodicWorkRequest.Builder(NotificationJob::class.java, day, TimeUnit.DAYS)
            } else {
                OneTimeWorkRequest.Builder(NotificationJob::class.java)
            }
            // A time in the past or now sets no delay, so the work may run at once. For periodic
            // work, the delay only postpones the first run.
            val delay = time - System.currentTimeMillis()
            if (delay > 0) {
                builder.setInitialDelay(delay, TimeUnit.MILLISECONDS)
            }
            builder.addTag(tag)
            val data = Data.Builder()
                .let {
                    it.put(KEY_CONTENT, content)
                    it.put(KEY_URI, uri)
                    // Bit 0x01 selects sound and bit 0x10 selects vibration. Example: notifyFlag
                    // 0x11 sets both, and 0x01 sets sound only.
                    it.put(KEY_VOICE, notifyFlag and 0x00000001 == 0x00000001)
                    it.put(KEY_VIBRATE, notifyFlag and 0x00000010 == 0x00000010)
                    it.build()
                }
            val request: WorkRequest = builder
                .setInputData(data)
                .build()
            WorkManager.getInstance(context).enqueue(request)
            // This id is what cancelWorkById2 expects, as a string, to cancel the request.
            return request.id
        }
    }
}
