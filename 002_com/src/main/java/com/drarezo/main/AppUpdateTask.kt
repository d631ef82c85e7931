/*
 * Checks for a newer app version and decides whether to prompt the user to update. Each companion
 * helper builds an argument Bundle, creates a task and calls run() at once on the caller's thread.
 * run() either fetches fresh version info from the REST client or reuses the SDK's cached
 * VersionInfo. On the main thread it then passes the result to checkIfShow and tells the optional
 * callback whether a newer version exists. checkIfShow shows the prompt at once for forced updates
 * or alwaysShow, and otherwise throttles it by the stored timestamp. showDownloadDialog shows
 * AppUpdateFragment inside a FragmentActivity, or else starts an activity by action.
 */
package com.drarezo.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.liulishuo.filedownloader.FileDownloadList as DownloadList
import com.liulishuo.filedownloader.util.FileDownloadUtils as DownloadUtils
import app.eventbus.rx.transformer.ResultTransformer
import com.drarezo.base.LifecycleActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.util.McPreferences
import com.drarezo.util.ResUtils
import com.drarezo.util.SDCardUtils
import com.drarezo.util.TimeUtil
import com.branoro.map.sdk.model.VersionInfo
import com.branoro.map.sdk.rest.result.CheckUpdate
import com.branoro.map.sdk.rest.result.MapObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class AppUpdateTask(context: Context, private val arguments: Bundle?) : Runnable {

    /**
     * Only a LifecycleActivity is kept as the context; any other context is swapped for the
     * application context. That choice affects three later steps: the lifecycle binding, the
     * FragmentActivity check, and the FLAG_ACTIVITY_NEW_TASK flag on the intent path.
     */
    private var mContext: Context = if (context is LifecycleActivity) context else context.applicationContext
    private var mAppCheckUpdateCallback: AppCheckUpdateCallback? = null

    companion object {

        /**
         * Shorthand that always asks for the dialog and passes no callback.
         */
        @JvmStatic fun checkUpdate(context: Context, forceRequest: Boolean) {
            checkUpdate(context, true, forceRequest, null)
        }

        /**
         * Rebuilds the downloader id from versionInfo.bundle and the cache file path. The path
         * uses the external cache when the SD card is enabled and the internal cache otherwise. A
         * running task is found only if its download used this exact file name and directory; it
         * returns false when no task or origin exists.
         */
        @JvmStatic fun isTaskRunning(context: Context, versionInfo: VersionInfo): Boolean {
            val apk = "com_gedc_waychat_v${versionInfo.version}.apk"
            val file = if (SDCardUtils.isSDCardEnable(context)) File(context.externalCacheDir, apk).path
                    else File(context.cacheDir, apk).path
            val tag =  DownloadUtils.generateId(versionInfo.bundle, file)
            val task = DownloadList.getImpl().get(tag)
            val cache = task?.origin
            return cache?.isRunning ?: false
        }

        /**
         * EXTRA_ONLY_SHOW lets showDownloadDialog display the dialog even when hasNewVersion() is
         * false, and alwaysShow skips the reminder period.
         */
        @JvmStatic fun onlyShowUpdateDialog(context: Context) {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_VERSION_INFO, MamSdk.appVersion())
            bundle.putBoolean(EXTRA_SHOW_DIALOG, true)
            bundle.putBoolean(EXTRA_ALWAYS_SHOW, true)
            bundle.putBoolean(EXTRA_ALWAYS_SHOW, true)
            bundle.putBoolean(EXTRA_ONLY_SHOW, true)
            val task = AppUpdateTask(context, bundle)
            task.run()
        }

        /**
         * alwaysShow bypasses the reminder period, but the dialog still appears only if
         * hasNewVersion() is true.
         */
        @JvmStatic fun showUpdateDialog(context: Context) {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_VERSION_INFO, MamSdk.appVersion())
            bundle.putBoolean(EXTRA_SHOW_DIALOG, true)
            bundle.putBoolean(EXTRA_ALWAYS_SHOW, true)
            val task = AppUpdateTask(context, bundle)
            task.run()
        }

        @JvmStatic fun checkUpdate(context: Context, showDialog: Boolean, forceRequest: Boolean,
                                   callback: AppCheckUpdateCallback?) {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_SHOW_DIALOG, showDialog)
            bundle.putBoolean(EXTRA_FORCE_REQUEST, forceRequest)
            bundle.putParcelable(EXTRA_VERSION_INFO, MamSdk.appVersion())
            val task = AppUpdateTask(context, bundle)
            task.setAppCheckUpdateCallback(callback)
            task.run()
        }
    }

    fun setAppCheckUpdateCallback(callback: AppCheckUpdateCallback?) {
        mAppCheckUpdateCallback = callback
    }

    override fun run() {
        val versionInfo = arguments?.getParcelable<VersionInfo>(EXTRA_VERSION_INFO)
        // A network request is made when forceRequest is true or no VersionInfo was supplied. For
        // example, checkUpdate(ctx, false) with a cached version takes the else branch, which
        // makes no request.
        if (arguments?.getBoolean(EXTRA_FORCE_REQUEST) == true || versionInfo == null) {
            MamSdk.restClient()
                    .checkUpdate()
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer())
                    .apply {
                        // The lifecycle binding is added only for a LifecycleActivity context;
                        // with the application context the subscription is not tied to any
                        // lifecycle.
                        if (mContext is LifecycleActivity) {
                            compose((mContext as LifecycleActivity)
                                    .bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: MapObserver<Result<CheckUpdate>>() {

                        // On failure the error is only logged, and the callback is not invoked.
                        override fun onFailed(e: Throwable?) { MLog.e(e) }

                        override fun onSuccess(result: Result<CheckUpdate>) {
                            val info = result.data.latestVersion
                            MamSdk.refreshAppVersion(result.data.latestVersion)
                            // A missing showDialog key defaults to true, and null arguments also
                            // pass, because null != false.
                            if (arguments?.getBoolean(EXTRA_SHOW_DIALOG, true) != false) {
                                // A null latestVersion skips the dialog, but the callback below
                                // still fires.
                                info?.let {
                                    checkIfShow(it)
                                }
                            }
                            // The callback reads MamSdk.appVersion() rather than info, so its
                            // answer depends on what the SDK holds after the refresh; a null
                            // version reports false.
                            mAppCheckUpdateCallback?.onSuccess(
                                    if (MamSdk.appVersion() != null
                                            && MamSdk.appVersion().hasNewVersion()) true
                                    else false)
                        }
                    })
        }
        else { //为了使用原有更新版本获取
            // Emits the SDK's current cached version, not the VersionInfo taken from the
            // arguments.
            Observable.just(MamSdk.appVersion())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: McObserver<VersionInfo>(mContext) {
                        override fun onFailed(e: Throwable?) { MLog.e(e) }

                        override fun onSuccess(result: VersionInfo) {
                            if (arguments?.getBoolean(EXTRA_SHOW_DIALOG, true) != false)
                                checkIfShow(result)
                            mAppCheckUpdateCallback?.onSuccess(
                                    if (MamSdk.appVersion() != null
                                        && MamSdk.appVersion().hasNewVersion()) true
                                    else false)
                        }

                        //不上报错误
                        override fun report(context: Context?, e: Throwable?) {}
                    })
        }
    }

    private fun checkIfShow(info: VersionInfo) {
        // Defaults to false when the key or the arguments are absent.
        val alwaysShow = arguments?.getBoolean(EXTRA_ALWAYS_SHOW) ?: false
        if (info.isForceUpdate || alwaysShow) {
            showDownloadDialog(info)
        }
        else {
            // The period comes from the integer resource app_update_period in seconds, defaulting
            // to 86400. A value of 0 or less disables throttling. Otherwise the dialog appears
            // only once more than interval*1000 ms have passed since last. With interval 86400 and
            // last 0 (never shown), any real clock time exceeds 86,400,000 ms, so the first prompt
            // always shows. UpdateDialogFragment writes this timestamp in onCreateDialog.
            val now = TimeUtil.getTimeInMillis()
            val last: Long = McPreferences.getDefault().getLong(KEY_UPDATE_TIMESTAMP, 0)

            //提醒周期, 单位秒
            val interval = ResUtils.getIntegerByName(mContext, "app_update_period", 86400)

            //周期更新非强制更新消息, 24小时/86400s, 超过此值之前, 不再提醒
            if (interval <= 0
                || interval > 0 && now - last - 1000L * interval > 0
               ) {
                showDownloadDialog(info)
            }
        }
    }

    private fun showDownloadDialog(info: VersionInfo) {
        val onlyShow = arguments?.getBoolean(EXTRA_ONLY_SHOW) ?: false
        info.let {
            // Without onlyShow, nothing is shown unless a newer version exists.
            if (it.hasNewVersion() || onlyShow) {
                if (mContext is FragmentActivity) {
                    val fm = (mContext as FragmentActivity).supportFragmentManager
                    AppUpdateFragment.show(fm, it, onlyShow)
                }
                else {
                    // The activity is found by the action packageName + ".app.update" and receives
                    // the VersionInfo under "versionInfo". The onlyShow flag is not passed on this
                    // path.
                    val intent = Intent(mContext.packageName + ".app.update").apply {
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a non-Activity context, such as the application context kept in
                        // mContext.
                        if (mContext !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        putExtra(EXTRA_VERSION_INFO, it)
                    }
                    mContext.startActivity(intent)
                }
            }
        }
    }
}
