/*
 * A content provider used only as a channel for call(). It counts activity starts and stops to
 * tell the application object about startup, foreground and background transitions, and it holds a
 * Bundle that callers save into and restore. Each method name is one of the companion constants,
 * and call() does nothing unless the application context implements AppStateCallbacks. All
 * counters and timestamps live in this provider instance.
 */
package com.drarezo.lifecycle

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.drarezo.log.MLog
import app.lifecycle.AppStateCallbacks

class McLifecycleProvider : ContentProvider() {

    private var mUri: Uri? = null
    private var mBundle = Bundle()
    /**
     * Set on the first create call, so onAppStartup runs at most once per provider instance.
     */
    private var flag = false
    /**
     * Number of activities between start and stop; zero means the app is in background.
     */
    private var numStarted = 0
    /**
     * Zero until the first move to background, which makes the first foreground report pass 0 as
     * time away.
     */
    private var appBackgroundTimestamp: Long = 0
    private var appResumedTimestamp: Long = 0

    companion object {
        const val METHOD_SAVE = "save"
        const val METHOD_RESTORE = "restore"
        const val METHOD_ACTIVITY_CREATE = "create"
        const val METHOD_ACTIVITY_START = "start"
        const val METHOD_ACTIVITY_STOP = "stop"
        const val METHOD_IS_APP_BACKGROUND = "isAppBackground"
    }

    /**
     * Reads this provider's declared authority through PackageManager; a throwing lookup is logged
     * and yields null.
     */
    private fun queryAuthority(context: Context): String? {
        try {
            context.packageManager?.let {
                val componentName = ComponentName(context, McLifecycleProvider::class.java.name)
                return it.getProviderInfo(componentName, 0).authority
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return null
    }

    override fun onCreate(): Boolean {
        val authority: String? = context?.let { queryAuthority(it) }
        // Returning false reports to the system that the provider failed to load when no authority
        // is found.
        return if (authority == null) {
            false
        } else {
            if (mUri == null) mUri = Uri.parse("content://$authority")
            true
        }
    }

    // Counts started activities so the application is told when it moves to foreground or background.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (context?.applicationContext !is AppStateCallbacks) {
            return null
        }

        when (method) {
            METHOD_SAVE -> {
                extras?.let {
                    mBundle.putAll(extras)
                }
            }
            METHOD_RESTORE -> {
                return mBundle
            }
            METHOD_ACTIVITY_CREATE -> {
                if (!flag) {
                    flag = true
                    (context?.applicationContext as AppStateCallbacks).runCatching {
                        onAppStartup()
                    }
                }
            }
            METHOD_ACTIVITY_START -> {
                if (numStarted == 0) {

                    appResumedTimestamp = System.currentTimeMillis()
                    (context?.applicationContext as AppStateCallbacks).runCatching {
                        // For example, background at 10,000 ms and restart at 13,500 ms passes
                        // 3,500 as time away. A null arg throws inside runCatching, so the
                        // callback is silently skipped.
                        onAppForeground(arg!!, if (appBackgroundTimestamp > 0) (System.currentTimeMillis() - appBackgroundTimestamp) else 0)
                    }
                }
                numStarted++
            }
            METHOD_ACTIVITY_STOP -> {
                // Decrementing before the test means only the stop that takes the count from one
                // to zero reports background, passing the time since the last foreground move.
                if (--numStarted == 0) {
                    appBackgroundTimestamp = System.currentTimeMillis()
                    (context?.applicationContext as AppStateCallbacks).runCatching {
                        onAppBackground(if (appResumedTimestamp > 0) (System.currentTimeMillis() - appResumedTimestamp) else 0)
                    }
                }
            }

            METHOD_IS_APP_BACKGROUND -> {
                // The non-null saved Bundle serves as a yes answer and null as no, so callers test
                // the result for null.
                if (numStarted == 0) return mBundle
            }
        }
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }
}
