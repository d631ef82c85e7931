/*
 * Routes cross-process requests for the app brand web pages through a ContentProvider's call
 * method. The companion call resolves this provider's URI with contentUri and forwards a method
 * name and Bundle, and the instance switches on that name. Opening a page either starts the plain
 * web activity or picks one of five app brand task slots: it reuses a registered slot, resumes the
 * minimized one, takes an idle slot or recycles a task. Pages report themselves with onCreate and
 * onDestroy, which add and remove their extras in appBrandBundleMap. saveRecentTask,
 * storeRecentTask and exitTask write, read and clear the recent-task entry in that same map, and
 * every access to the map is made under a lock on it.
 */
package com.drarezo.appbrand

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.eventbus.stack.ActivityStack as AppManager
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.URLParser
import com.branoro.bean.ModuleUIHelper
import java.util.TreeMap

class AppBrandContentProvider : ContentProvider() {

    companion object {

        /**
         * Any Throwable is logged and turned into null, which callers cannot tell apart from a
         * method that simply returns no Bundle.
         */
        fun call(context: Context, method: String, arg: String?, extras: Bundle?) =
            try {
                context.contentResolver.call(contentUri(context), method, arg, extras)
            } catch (ex: Throwable) {
                MLog.e(ex)
                null
            }

        const val METHOD_ONCREATE = "onCreate"
        const val METHOD_ONDESTROY = "onDestroy"
        const val METHOD_RESTORE_RECENT_TASK = "storeRecentTask"
        const val METHOD_SAVE_RECENT_TASK = "saveRecentTask"
        const val METHOD_EXIT_TASK = "exitTask"
        const val METHOD_OPEN_WEBVIEW = "openWebview"
        const val METHOD_HIDE_FLOAT_WINDOW = "hideFloatWindow"
        const val METHOD_SHOW_FLOAT_WINDOW = "showFloatWindow"

        /**
         * Identifiers listed here skip the module filter and open the plain web activity; as
         * declared, the list is empty.
         */
        val WHITE_LIST = arrayOf<String>()

        fun contentUri(context: Context): Uri {
            try {
                val componentName = ComponentName(context, AppBrandContentProvider::class.java.name)
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val providerInfo = packageManager.getProviderInfo(componentName, 0)
                    return Uri.parse("content://${providerInfo.authority}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Uri.parse("content://${context.packageName}.${AppBrandContentProvider::class.java.name}")
        }
    }

    //临时缓存
    val appBrandBundleMap: TreeMap<String, Bundle?> = TreeMap()

    /**
     * Set in onCreate from the declared authority; a later onCreate leaves an existing value in
     * place.
     */
    var mUri: Uri? = null

    /**
     * Frees an app brand slot when all five are busy. It walks the app tasks from the last index
     * down, skips tasks whose base intent has no app brand id, and finishes the first task whose
     * id differs from the one the float button shows, returning that id for reuse. Example: with
     * UI2 at index 0, UI3 at index 1 and the float button on UI3, it finishes UI2 and returns its
     * id. If nothing is finished, it returns "<package>.AppBrandUI1" without closing anything.
     */
    private fun finishAndRemoveUselessTask(): String {
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            for (index in activityManager.appTasks.size - 1 downTo 0) {
                val appTask = activityManager.appTasks[index]
                val appBrandId = appTask.taskInfo.baseIntent.getStringExtra(APP_BRAND_ID)
                val floatButton = FloatButton.getFloatButton()
                val currentAppBrandId = floatButton?.bundle?.getString(APP_BRAND_ID)
                if (appBrandId.isNullOrEmpty()) {
                    continue
                }
                if (currentAppBrandId != appBrandId) {
                    appTask.finishAndRemoveTask()
                    return appBrandId
                }
            }
        }
        return "${context?.packageName}.$APP_BRAND_TAG${1}"
    }

    /**
     * Does the same lookup as contentUri but returns null instead of a fallback, so onCreate can
     * report failure.
     */
    private fun queryAuthority(context: Context): String? {
        try {
            val componentName = ComponentName(context, AppBrandContentProvider::class.java.name)
            val packageManager = context.packageManager
            if (packageManager != null) {
                return packageManager.getProviderInfo(componentName, 0).authority
            }
        } catch (ex: Exception) {
            MLog.e(ex)
        }
        return null
    }

    /**
     * Only call is served; these table operations reject any use.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Returns false, marking the provider as failed, when there is no context or the authority
     * cannot be found.
     */
    override fun onCreate(): Boolean {
        val context = context
        MLog.i("AppBrandContentProvider onCreate")
        if (context != null) {
            val authority = queryAuthority(context)
            if (authority != null) {
                if (mUri == null) {
                    mUri = Uri.parse("content://$authority")
                }
                return true
            }
        }
        return false
    }

    /**
     * The implicit action is the package name plus ".ModuleWebActivity". When "appTaskId" in the
     * extras matches the task of AppManager.currentActivity(), that activity starts the page so
     * the page joins its task. Otherwise the provider context needs FLAG_ACTIVITY_NEW_TASK. A
     * missing "appTaskId" key reads as 0.
     */
    private fun startWebActivity(context: Context, extras: Bundle?) {
        val intent = Intent("${context.packageName}.ModuleWebActivity")
        intent.putExtras(extras ?: Bundle.EMPTY)
        val currentActivity = AppManager.currentActivity()
        if (currentActivity == null || extras == null || extras.getInt("appTaskId") != currentActivity.taskId) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            currentActivity.startActivity(intent)
        }
    }

    /**
     * Every branch returns null except storeRecentTask, which hands back the saved Bundle.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        when (method) {
            METHOD_OPEN_WEBVIEW -> {
                context?.let { context ->
                    extras?.classLoader = AppBrandContentProvider::class.java.classLoader
                    // With the flag off, every request opens the plain web activity.
                    if (BuildConfigHelper.fAppBrand()) {
                        MLog.i(extras)
                        val intent = Intent()
                        intent.putExtras(extras ?: Bundle.EMPTY)
                        val appBrandId = intent.getStringExtra(APP_BRAND_ID)
                        val url: String? = intent.getStringExtra("url")
                        val identifier = intent.getStringExtra("identifier")
                        // An identifier missing from the extras is taken from the url's
                        // mc_widget_identifier parameter and written back into the intent.
                        val finalIdentifier = if (TextUtils.isEmpty(identifier) && url?.contains("mc_widget_identifier") == true) {
                            //解析出identifier
                            URLParser(url).getParam("mc_widget_identifier").also { intent.putExtra("identifier", it) }
                        } else {
                            identifier
                        }
                        if (TextUtils.isEmpty(finalIdentifier) || WHITE_LIST.contains(finalIdentifier)) {
                            startWebActivity(context, extras)
                        } else {
                            if (!TextUtils.isEmpty(finalIdentifier)) {
                                // When the helper rejects the module, nothing is opened.
                                if (!ModuleUIHelper.filter(context, finalIdentifier)) {
                                    //当前模块无权查看
                                    return null
                                }
                            }
                            // An id already present in the extras is reused as the action, which
                            // sends the page to that slot. Otherwise the code tries, in this
                            // order, the float button's target, a registered page, an idle slot
                            // and finally a recycled task.
                            val action = if (!TextUtils.isEmpty(appBrandId)) appBrandId else {
                                if (FloatButton.isSameAppBrandTarget(intent)) {
                                    //同一个，最小化了
                                    FloatButton.getFloatButton()?.resumeAppBrand(intent.extras)
                                    return null
                                } else {
                                    // Only entries whose key equals their own bundle's id, as
                                    // onCreate stores them, are matched. The first entry with the
                                    // same target has its slot's task brought up instead of a new
                                    // page being opened.
                                    synchronized(appBrandBundleMap) { appBrandBundleMap.entries.firstOrNull { it.key == it.value?.getString(APP_BRAND_ID) && FloatButton.isSameAppBrandTarget(intent, it.value) } }?.let {
                                        intent.action = it.value?.getString(APP_BRAND_ID) //打开某个app brand的独立页面
                                        intent.component = null
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(intent)
                                        return null
                                    }
                                }
                                // Idle ids lack the package prefix, so "AppBrandUI3" becomes
                                // "<package>.AppBrandUI3"; the recycled id already carries the
                                // prefix.
                                val freeAppBrandTaskId = getIdleAppBrandId() //从UI1 - UI5中找到空闲可用的id
                                if (freeAppBrandTaskId == null) {
                                    finishAndRemoveUselessTask() //需要回收
                                } else {
                                    "${context.packageName}.$freeAppBrandTaskId"
                                }
                            }
                            // The id goes in twice: as the action, which decides the target
                            // activity once the component is cleared, and as the extra that
                            // onCreate and onDestroy use as their key.
                            intent.action = action
                            intent.putExtra(APP_BRAND_ID, action)
                            intent.component = null
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    } else {
                        startWebActivity(context, extras)
                    }
                }
            }
            // A page's extras are stored under its own id. Extras without an id are ignored, and a
            // repeated id replaces the earlier Bundle.
            METHOD_ONCREATE -> {
                extras?.getString(APP_BRAND_ID)
                    ?.let { appBrandId ->
                        synchronized(appBrandBundleMap) { appBrandBundleMap[appBrandId] = extras }
                    }
            }
            METHOD_RESTORE_RECENT_TASK -> {
                // Null until saveRecentTask runs, and null again after exitTask.
                return synchronized(appBrandBundleMap) { appBrandBundleMap[RECENT_TASK_NAME] }
            }
            METHOD_EXIT_TASK -> {
                FloatButton.getFloatButton()?.dismissAndFinishTarget()
                // Sets the entry to null rather than removing it, so storeRecentTask then returns
                // null.
                synchronized(appBrandBundleMap) { appBrandBundleMap[RECENT_TASK_NAME] = null }
                // Closes every activity AppManager tracks, together with its task; before Lollipop
                // only the affinity is finished.
                AppManager.getActivityStack()
                    ?.forEach {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            it.finishAndRemoveTask()
                        } else {
                            it.finishAffinity()
                        }
                    }
            }
            METHOD_SAVE_RECENT_TASK -> {
                //临时缓存一下跳转栈页面的跳转信息
                synchronized(appBrandBundleMap) { appBrandBundleMap[RECENT_TASK_NAME] = extras }
            }
            // Drops the page's entry so later opens no longer match it in appBrandBundleMap.
            METHOD_ONDESTROY -> {
                extras?.getString(APP_BRAND_ID)?.let {
                    synchronized(appBrandBundleMap) { appBrandBundleMap.remove(it) }
                }
            }
            // Hiding also closes the task view, while showing only restores the button.
            METHOD_HIDE_FLOAT_WINDOW -> {
                FloatButton.visible(false)
                FloatButton.hideTaskView()
            }
            METHOD_SHOW_FLOAT_WINDOW -> FloatButton.visible(true)
        }
        return null
    }

}
