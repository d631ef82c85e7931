/*
 * Forwards activity create, start and stop events to McLifecycleProvider by calling it through the
 * content resolver, with the activity's class name as the argument. Pause, resume, save-state and
 * destroy events are ignored.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle

import com.drarezo.lifecycle.McLifecycleProvider

class McLifecycleDispatcher:Application.ActivityLifecycleCallbacks{
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        dispatchToProvider(activity, "create")
    }

    override fun onActivityStarted(activity: Activity) {
        dispatchToProvider(activity, "start")
    }

    /**
     * The authority is the package name plus the provider's simple class name, the same URI
     * McAppStateSource uses; the method names are create, start and stop.
     */
    private fun dispatchToProvider(activity: Activity, what: String) {
        val uri = Uri.parse("content://" + activity.packageName + "." + McLifecycleProvider::class.java.simpleName)
        activity.contentResolver.call(uri, what, activity.javaClass.name, null)
    }

    override fun onActivityStopped(activity: Activity) {

        dispatchToProvider(activity, "stop")
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
