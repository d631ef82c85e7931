/*
 * Reacts to login and IM connection outcomes for the whole app. Status codes are routed to cache
 * reloads, push registration, silent re-login or kick handling, and sessions are torn down through
 * one shared logout observable. Blocking error dialogs are hosted in non-cancelable dialog
 * fragments. The kicked and login-failed dialog paths run logout first and build their dialog in
 * doFinally, so it appears whether teardown completed or errored, and LogoutEvent goes out only
 * after the user answers. A lazily built singleton holds a context whose only use here is the
 * device ID for the data-erase check run on each McLoginEvent.
 */
package com.drarezo.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import app.eventbus.stack.ActivityStack
import app.eventbus.provider.ChatProvider
import com.gedc.waychat.R
import com.drarezo.aop.AOPPoint
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.StatusCode
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.main.event.MucFailedEvent
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.session.bean.GroupMarkHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.PushUtil
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ChatBean
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.SettingBean
import com.branoro.bean.SplashAdBean
import com.branoro.events.AidlKickedEvent
import com.branoro.events.AidlLoginFailedEvent
import com.branoro.events.McLoginEvent
import com.branoro.fragment.McDialogFragment
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.map.sdk.rest.result.DataEraseInfo
import com.branoro.type.MainFromType
import com.branoro.utils.AppUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * Only checkForDataErase reads the stored context; the companion functions take their context or
 * activity as arguments.
 */
class MainHelper(context: Context) {

    // Logs out and closes the activity when the server has a pending data erase for this device
    @SuppressLint("CheckResult")
    private fun checkForDataErase(activity: BaseActivity<ConnectApplication>) {
        // The query is keyed by the Android ID and the app key. It runs on the IO scheduler, is
        // composed with the activity's bindToLifecycle transformer, and delivers on the main
        // thread, where the UI calls below are made.
        MamSdk.restClient().waitingExecute(DeviceUtils.getAndroidID(context), MucSdk.appKey())
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<List<DataEraseInfo>>>(activity) {

                    override fun onSuccess(t: Result<List<DataEraseInfo>>?) {
                        // A null body or an empty list means nothing is pending, so the session is
                        // left untouched.
                        if (t?.data == null || t.data.isEmpty()) {
                            return
                        }
                        // Only the first entry's id is kept, stored before logout starts; any
                        // further entries are ignored.
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .edit()
                                .putString("DataErase", t.data[0].id)
                                .apply()
                        activity.showLoading()
                        // doFinally runs on completion and on error, so LogoutEvent, hiding the
                        // dialog and finishing the activity all happen even if logout fails.
                        ConnectApplication.getInstance().logout()
                                .doFinally {
                                    EventBus.getDefault().post(LogoutEvent())
                                    activity.hideTipsDialog()
                                    activity.finish()
                                }
                                .subscribe()
                    }

                    // Both overrides are empty, so a failed check is neither shown nor reported
                    // and the user simply stays logged in.
                    override fun onFailed(e: Throwable?) {
                    }

                    override fun report(context: Context?, e: Throwable?) {
                    }

                })
    }

    /**
     * Does nothing while notifications are enabled or once the config flag is set, so the prompt
     * appears at most once while that flag stays set.
     */
    private fun checkSettingFirstTime(activity: Activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return
        }
        if (ConfigBean.getInstance().getBoolean("user_show_notification_disable_tips")) {
            return
        }
        // The flag is written before the dialog is shown, so cancelling still counts as having
        // shown the tip.
        ConfigBean.getInstance().config("user_show_notification_disable_tips", true)
        AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.mc_show_notification_disable_tips)
                .setPositiveButton(R.string.go_setting) { dialog, _ ->
                    AppUtil.startInstalledAppDetailsActivity(activity)
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    var context: Context = context

    companion object {
        const val KEY_UPDATE_TIMESTAMP = "updateDialogTimestamp"

        interface UpdateCheckListener {
            fun onSuccess(hasNew: Boolean)
        }

        @SuppressLint("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: MainHelper? = null

        @JvmStatic
        fun getInstance(context: Context): MainHelper {
            // Double-checked locking: the outer test skips the lock once built, the inner one
            // stops two threads from both constructing. Later calls ignore their context argument.
            if (instance == null) {
                synchronized(MainHelper::class) {
                    if (instance == null) {
                        instance = MainHelper(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun goToMainActivity(activity: BaseActivity<*>) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("from", MainFromType.MAIN)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun kickToMainActivity(context: Context, statusCode: StatusCode) {
            val intent = Intent(context, MainActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // onImResult passes the application's base context, which takes this branch.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("kicked", statusCode)
            context.startActivity(intent)
        }

        @SuppressLint("CheckResult")
        @JvmStatic
        fun logout(): Observable<String> = Observable.fromCallable {
            MIMClient.disconnect()
            if (MucSdk.canLogin()) {
                try {
                    MucSdk.getInstance().logout()
                    AOPPoint.loginOut()
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
            GroupMarkHelper.release()
            ""
        }.subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { MLog.e(it) }

        @JvmStatic
        fun mucLoginFailed(baseActivity: BaseActivity<ConnectApplication>, event: MucFailedEvent) {
            // Removing the sticky event stops EventBus from redelivering it to subscribers that
            // register later.
            EventBus.getDefault().removeStickyEvent(event)
            EventBus.getDefault().post(AidlLoginFailedEvent())
            logout().doFinally {
                baseActivity.hideTipsDialog()
                val errorMsg = ErrorTipBean.getErrorMsg(BaseApplication.getInstance(), event.code, event.msg)
                // When the app is in the background a system notification is also posted, since
                // the dialog won't be seen until the user returns.
                if (BaseApplication.getInstance().isAppBackground) {
                    V5NotificationHelper.getInstance(baseActivity)
                            .notify(baseActivity.getString(android.R.string.dialog_alert_title), errorMsg)
                }
                // Every activity except MainActivity is finished before the dialog is built on
                // baseActivity.
                ActivityStack.finishAllExcept(MainActivity::class.java)
                val dialog = AlertDialog.Builder(baseActivity)
                        .setMessage(errorMsg)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            EventBus.getDefault().post(LogoutEvent())
                        }
                        .setCancelable(false)
                        .create()
                // The OK button posts LogoutEvent, so listeners react only after the user
                // acknowledges the error.
                dialog?.let {
                    val dialogFragment = McDialogFragment.newInstance(it)
                    dialogFragment.isCancelable = false
                    dialogFragment.show(baseActivity.supportFragmentManager)
                }
            }.subscribe()
        }

        @JvmStatic
        fun onImResult(application: ConnectApplication, statusCode: StatusCode) {
            // The base context is not an Activity, so any kick handled here launches MainActivity
            // in a new task.
            val context: Context = application.baseContext
            when (statusCode) {
                StatusCode.LOGIN_SUCCESS -> {
                    // On success the client settings cache is reloaded and ChatBean is initialized
                    // before push registration.
                    SettingBean.getInstance().reloadClientCache()
                    ChatBean.init()
                    PushUtil.register(context)
                }
                StatusCode.DISCONNECT -> {
                    PushUtil.unregister(context)
                }
                StatusCode.LOGIN_FAILED -> {
                    // An invalid token triggers a silent autoLogin on the IO scheduler with its
                    // result discarded; other failures only show a toast.
                    if (statusCode.isInvalidToken) {
                        MucSdk.getInstance().autoLogin()
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                    } else {
                        ToastUtils.showShort(application, ErrorTipBean.getErrMsg(application, statusCode))
                    }
                }
                StatusCode.KICKED -> {
                    MLog.d("onImResult kicked")
                    EventBus.getDefault().post(AidlKickedEvent())
                    // In the foreground MainActivity is started with the status code as the
                    // "kicked" extra; in the background only a notification is shown and no
                    // activity is launched.
                    if (!application.isAppBackground) {
                        kickToMainActivity(context, statusCode)
                    } else {
                        val errMsg = ErrorTipBean.getErrMsg(context, statusCode)
                        V5NotificationHelper.getInstance(context)
                                .notify(context.getString(android.R.string.dialog_alert_title), errMsg)
                    }
                }
                else -> {
                    MLog.d("onImResult {" + statusCode.code + "}")
                }
            }
        }

        @JvmStatic
        fun restartMainActivity(activity: BaseActivity<*>) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("from", MainFromType.MAIN)
            // NEW_TASK together with CLEAR_TASK finishes every activity in the task and starts
            // MainActivity as its new root.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }

        @JvmStatic
        fun showFailedDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            // Unlike the kicked and login-failed paths, no logout runs here. The session stays,
            // "reconnect" fires autoLogin on the IO scheduler and cancel does nothing.
            baseActivity.hideTipsDialog()
            val errMsg = ErrorTipBean.getErrMsg(baseActivity, statusCode)
            ActivityStack.finishAllExcept(MainActivity::class.java)
            val dialog = AlertDialog.Builder(baseActivity)
                    .setMessage(errMsg)
                    .setPositiveButton(R.string.reconnect) { _, _ ->
                        MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe { }
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .setCancelable(false)
                    .create()
            dialog?.let {
                val dialogFragment = McDialogFragment.newInstance(it)
                dialogFragment.isCancelable = false
                dialogFragment.show(baseActivity.supportFragmentManager)
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun showKickedDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            // showLoading before logout is paired with hideTipsDialog in doFinally, the same
            // pairing checkForDataErase uses.
            baseActivity.showLoading(false)
            logout().doFinally {
                baseActivity.hideTipsDialog()
                val errMsg = ErrorTipBean.getErrMsg(baseActivity, statusCode)
                val dialog = AlertDialog.Builder(baseActivity)
                        .setMessage(errMsg)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setCancelable(false)
                        .create()
                dialog?.let {
                    // LogoutEvent is tied to the fragment's dismissal rather than to the button,
                    // so it fires once the OK button dismisses the dialog.
                    val dialogFragment = McDialogFragment.newInstance(it, DialogInterface.OnDismissListener {
                        EventBus.getDefault().post(LogoutEvent())
                    })
                    dialogFragment.isCancelable = false
                    dialogFragment.show(baseActivity.supportFragmentManager)
                }
            }.subscribe()
        }
    }

    var isUpdateDialogShow = false

    @Suppress("UNCHECKED_CAST")
    fun onEvent(event: McLoginEvent) {
        // Work is done only when the current activity is an McBaseActivity. The unchecked casts
        // assume it is also a ChatProvider and a BaseActivity of ConnectApplication; otherwise a
        // ClassCastException is thrown. event.isSuccess is never checked, so this runs for failed
        // logins too.
        when (val activity = ActivityStack.currentActivity()) {
            is McBaseActivity -> {
                MLog.d("MainHelper McLoginEvent refreshStartAdvertisement")
                SplashAdBean.refreshStartAdvertisement(activity as ChatProvider)
                checkForDataErase(activity as BaseActivity<ConnectApplication>)
                // Group types are cached only when the build flag is on, and the result of that
                // call is discarded.
                if (BuildConfigHelper.fGroupType()) {
                    GroupMarkHelper.cacheGroupTypeList(activity).subscribe()
                }
            }
        }
        MLog.d("MainHelper McLoginEvent success: ${event.isSuccess}")
    }
}
