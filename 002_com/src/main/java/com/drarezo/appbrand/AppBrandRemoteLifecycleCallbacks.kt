package com.drarezo.appbrand

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.netease.meetinglib.utils.ProcessUtils

/**
 * Registered in every process. In a process other than the main one, the main process's float
 * button is hidden while one of this process's activities is started, and shown again when the
 * last of them stops.
 */
class AppBrandRemoteLifecycleCallbacks(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (ProcessUtils.isMainProcess(application)) return
        startedCount++
        if (startedCount == 1) {
            AppBrandContentProvider.call(application, AppBrandContentProvider.METHOD_HIDE_FLOAT_WINDOW, null, null)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (ProcessUtils.isMainProcess(application) || startedCount == 0) return
        startedCount--
        if (startedCount == 0) {
            AppBrandContentProvider.call(application, AppBrandContentProvider.METHOD_SHOW_FLOAT_WINDOW, null, null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
