/*
 * Runs a web-based mini app as its own activity task, sending lifecycle events to
 * AppBrandContentProvider and keeping a shared "taskState" bit mask of which mini apps are open.
 * On the first page load it attaches a FloatCorner to the swipe-back layout. When the layout's tag
 * is true, finish() sends the task to the back and shows a floating button instead of closing,
 * provided float-window permission is granted. Otherwise the task is finished and removed.
 */
package com.drarezo.appbrand

import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import app.eventbus.swipeback.helper.SwipeBackHelper
import app.eventbus.analytics.EventTracker
import com.drarezo.base.swipebackhelper.SwipeBackLayout
import com.drarezo.util.McPreferences
import com.drarezo.util.RomUtils
import com.branoro.activity.ModuleWebActivity
import com.branoro.connect.R

abstract class AppBrandUI : ModuleWebActivity() {

    private var isResume: Boolean = false
    private var skipResume: Boolean = false
    private var requestResetSwipeLayout = false
    private var attachFloatCorner = false
    internal var swipeBackLayout: SwipeBackLayout? = null

    /**
     * Attaches the corner once per activity, on the first load. The flag is set even when there is
     * no swipe-back layout, so the attach is never retried later.
     */
    override fun loadUrl(jsUrl: String?) {
        if (!attachFloatCorner) {
            val swipeBackLayout = swipeBackLayout
            if (swipeBackLayout != null) {
                val extras = if (intent.extras != null) intent.extras else Bundle()
                val moduleInfo = moduleInfo
                if (moduleInfo != null) {
                    extras!!.putString("appBrandIcon", moduleInfo.icon)
                    extras.putString("appBrandName", moduleInfo.name)
                }
                extras!!.putString("appBrandUrl", jsUrl)
                // The URL is also written onto the intent itself, so later reads of the intent's
                // extras see it.
                intent.putExtra("appBrandUrl", jsUrl)
                // Gives each subclass its own id, for example "com.app.FooUI" for a subclass named
                // FooUI.
                extras.putString("appBrandId", packageName + "." + javaClass.simpleName)
                FloatCorner.attach(swipeBackLayout, extras)
            }
            attachFloatCorner = true
        }
        super.loadUrl(jsUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val swipeBackPage = SwipeBackHelper.getCurrentPage(this)
        swipeBackLayout = swipeBackPage.swipeBackLayout

        // 通过empId存储
        var sharedPreferences = McPreferences.newInstance(
            "AppBrandUI",
            2
        )
        // Uses a store named after the saved empId when there is one, otherwise the store named
        // null. This makes the tip dialog per-employee.
        var empId = sharedPreferences.getString("empId", null)
        sharedPreferences = if (TextUtils.isEmpty(empId)) {
            McPreferences.newInstance(null, 2)
        } else {
            McPreferences.newInstance(empId!!, 2)
        }
        // The flag is cleared before the dialog is shown, so each store shows the dialog at most
        // once.
        if (sharedPreferences.getBoolean(EXTRA_SHOW_TECH_DIALOG, true)) {
            sharedPreferences.putBoolean(EXTRA_SHOW_TECH_DIALOG, false)
            AppBrandTechTipDialog().show(supportFragmentManager, null)
        }
        AppBrandContentProvider.call(context, "onCreate", null, intent.extras)

        val actionOverflow = findViewById<ImageView>(R.id.action_overflow)
        actionOverflow?.setOnClickListener {
            AppBrandNavigation.actionOverflow(
                this@AppBrandUI,
                webView,
                wxUrl,
                true,
                swipeBackLayout?.tag == true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A set skip flag consumes exactly one resume and skips all of the work below.
        if (skipResume) {
            skipResume = false
            return
        }
        isResume = true
        // Set by finish() when the task was moved to the back, so the swipe layout is reset when
        // the task returns.
        if (requestResetSwipeLayout) {
            requestResetSwipeLayout = false
            SwipeBackHelper.getCurrentPage(this).resetSwipeLayout()
        }

        if (FloatButton.isSameAppBrandTarget(intent)) {
            FloatButton.floatButton?.onTargetResume()
            FloatButton.floatButton?.visible(false)
        }

        val currentAppBrandName = javaClass.simpleName
        val appBrandIndex = getAppBrandIndex(currentAppBrandName)

        val sharedPreferences = McPreferences.newInstance(
            "AppBrandUI",
            2
        )
        val taskState = sharedPreferences.getInt("taskState", 0)
        // Sets this mini app's bit, for example state 0b01 with index 0b10 gives 0b11. onDestroy
        // clears the same bit again.
        sharedPreferences.putInt("taskState", taskState or appBrandIndex)

        val extras = intent.extras
        if (extras != null) {
            extras.putInt("taskId", taskId)
            updateRecentTaskName(extras)
        } else {
            updateRecentTaskName()
        }
    }

    override fun onPause() {
        if (FloatButton.isSameAppBrandTarget(intent)) {
            FloatButton.floatButton?.onTargetPause()
        }
        updateRecentTaskName()
        super.onPause()
    }

    override fun onStop() {
        isResume = false
        super.onStop()
    }

    override fun onDestroy() {
        val currentAppBrandName = javaClass.simpleName
        val appBrandIndex = getAppBrandIndex(currentAppBrandName)

        val sharedPreferences = McPreferences.newInstance(
            "AppBrandUI",
            2
        )
        val taskState = sharedPreferences.getInt("taskState", 0)
        // Clears only this app's bit: 0b11 and inv(0b10) gives 0b01. Other apps' bits are kept.
        sharedPreferences.putInt("taskState", taskState and appBrandIndex.inv())
        AppBrandContentProvider.call(context, "onDestroy", null, intent.extras)
        super.onDestroy()
    }

    override fun finish() {
        val swipeBackLayout = swipeBackLayout

        // A translucent page whose content sits at left 0 finishes through the sliding path. In
        // that case it skips the recent-task update and the minimise logic below.
        if (swipeBackLayout != null
            && swipeBackLayout.isPageTranslucent()
            && swipeBackLayout != null
            && swipeBackLayout.getChildAt(0)?.left == 0
        ) {
            FloatCorner.detach(swipeBackLayout)
            finishOnSliding()
            return
        }
        updateRecentTaskName()

        // A layout tag of true asks to minimise rather than close. The EXTRA_FINISH intent flag
        // overrides this.
        if (this.swipeBackLayout?.tag == true && !intent.getBooleanExtra(EXTRA_FINISH, false)) {

            // Without float-window permission nothing is finished. The permission dialog is shown
            // and the activity stays open.
            if (!RomUtils.checkFloatWindowPermission(this)) {
                val dialog = AppBrandPermissionDialog()
                dialog.show(supportFragmentManager, null)
                return
            }
            requestResetSwipeLayout = true

            if (FloatButton.isSameAppBrandTarget(intent)) {
                FloatButton.floatButton?.visible(true)
            }
            // The activity is kept alive; only its task goes to the back while the floating button
            // stays visible.
            moveTaskToBack(true)
        } else {
            exitMiniApp(intent.getStringExtra("identifier"))
        }
    }

    /**
     * Logs the exit only when an identifier was passed. It then ends the whole task, and on API 21
     * and later also removes it from recents.
     */
    private fun exitMiniApp(analyticsIdentifier: String?) {
        if (analyticsIdentifier != null) {
            EventTracker.track("workplace_exit_h5_name", Bundle().apply { putString("identifier", analyticsIdentifier) })
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            finishAffinity()
        }
    }

    /**
     * Read once by the next onResume, which then resets it.
     */
    override fun setSkipResumeFlag(skipResume: Boolean) {
        this.skipResume = skipResume
    }

    override fun onBackPressed() {
        updateRecentTaskName()
        super.onBackPressed()
    }

    override fun setToolbarTitle(title: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shows the page title as the task's label in the recent-apps list on API 21 and
            // later.
            setTaskDescription(ActivityManager.TaskDescription(title))
        }
        super.setToolbarTitle(title)
    }

    /**
     * Sends the extras, or null, to the provider's "saveRecentTask" call. onResume adds taskId to
     * the extras first.
     */
    private fun updateRecentTaskName(extras: Bundle? = null) {
        AppBrandContentProvider.call(context, "saveRecentTask", null, extras)
    }

    /**
     * Turns off the base class's own swipe-back handling.
     */
    override fun isSupportSwipeBack(): Boolean = false

    companion object {
        private const val EXTRA_SHOW_TECH_DIALOG = "showTechDialog"
        const val EXTRA_FINISH = "finish"
        const val EXTRA_FINISH_IF_NOT_RESUME = "finishIfNotResume"

    }
}
