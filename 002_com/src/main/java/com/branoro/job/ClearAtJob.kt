/*
 * Runs as a WorkManager worker that passes a cutoff time to MessageStore.clearExpiredAt, but only
 * when the user can log in and the app is in the background. The last clear time is kept in
 * McPreferences, so a clear happens at most once per expiry window. enqueueClearAtWork schedules a
 * single unique request under network, battery and, on some builds, idle constraints, and returns
 * LiveData for that request. doWork returns retry whenever its preconditions fail or any Throwable
 * is caught.
 */
package com.branoro.job

import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.AppUtils
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.McPreferences
import com.branoro.ConnectApplication

import app.eventbus.im.api.manager.MessageStore

import kotlin.jvm.JvmStatic

class ClearAtJob(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        MLog.i("$TAG doWork")
        var success = false
        // If either check fails, success stays false and the worker returns retry, so WorkManager
        // runs it again later.
        if (MucSdk.canLogin() && ConnectApplication.getInstance().isAppBackground) {
            try {
                val mcPreferences = McPreferences.getDefault()
                val lastTime = mcPreferences.getLong(KEY_CLEAR_AT_TIMESTAMP, 0)
                val curr = System.currentTimeMillis()
                val v = BuildConfigHelper.atMsgExpiry()
                // Throttle: with no stored time, lastTime is 0 and a clear happens. Example:
                // lastTime=10_000, curr=10_500, v=1_000 gives 500, which is not above 1_000, so
                // the clear is skipped but the run still counts as success.
                if (curr - lastTime > v) {
                    // The timestamp is saved only after the clear returns, so a throw leaves it
                    // unchanged and the next attempt clears again.
                    MessageStore.getInstance().clearExpiredAt(curr - v)
                    mcPreferences.putLong(KEY_CLEAR_AT_TIMESTAMP, curr)
                }
                success = true
                MLog.i("$TAG doWork success")
            } catch (e: Throwable) {
                MLog.e("$TAG doWork error:${e.message}")
            }
        }
        return if (success) Result.success() else Result.retry()
    }

    companion object {
        const val TAG = "ClearAtJob"
        const val KEY_CLEAR_AT_TIMESTAMP = "clearAtTimestamp"

        @JvmStatic
        fun enqueueClearAtWork(context: Context): LiveData<WorkInfo> {
            val builder = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
            // The idle requirement is added only for non-debuggable APKs on API 23 or higher, so
            // debuggable builds can run without waiting for idle.
            if (!AppUtils.isApkDebugable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setRequiresDeviceIdle(true)
            }
            val constraints = builder.build()
            val clearAtWorkRequest = OneTimeWorkRequest.Builder(ClearAtJob::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .build()

            // REPLACE cancels any pending work under this unique name, which leaves only the
            // newest request queued.
            WorkManager
                .getInstance(context)
                .beginUniqueWork(
                    TAG,
                    ExistingWorkPolicy.REPLACE,
                    clearAtWorkRequest
                )
                .enqueue()

            return WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(clearAtWorkRequest.id)
        }
    }
}
