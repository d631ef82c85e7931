/*
 * Turns the share SDK's result callbacks into an app-wide broadcast, then returns the user to the
 * task that started the share. Each result, error or cancel sends the action "<package>.share"
 * with a boolean shareResult (true only on onResult). It then moves the task to the front, using
 * the taskId captured at construction. Only the application context and that id are kept, not the
 * Activity.
 */
package app.share

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.gedc.waychat.R
import com.drarezo.util.ToastUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareResultListener(
    activity: Activity
) : UMShareListener {
    private val context: Context = activity.applicationContext
    private val taskId = activity.taskId
    private fun bringToFront() {
        // The task is moved to the front only when appTasks lists at least one task for this app.
        // The flags argument is 0.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (null != activityManager) {
            val appTasks = activityManager.appTasks
            if (appTasks.size > 0) {
                activityManager.moveTaskToFront(
                    taskId,
                    0
                )
            }
        }
    }

    private fun notifyResult(result: Boolean) {
        val intent = Intent()
        intent.action = context.packageName + ".share"
        intent.putExtra("shareResult", result)
        context.sendBroadcast(intent)
        bringToFront()
    }

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        notifyResult(true)
    }

    override fun onError(
        platform: SHARE_MEDIA?,
        t: Throwable?
    ) {
        // The toast shows the platform's toString, the share-failed text and the error message,
        // for example "<platform><failed>:timeout". A null Throwable shows "null".
        ToastUtils.showShort(
            context,
            "${platform.toString()}${context.getString(R.string.share_failed)}:${t?.message}"
        )
        notifyResult(false)
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        notifyResult(false)
    }
}
