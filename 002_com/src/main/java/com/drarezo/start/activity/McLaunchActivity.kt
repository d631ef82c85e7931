/*
 * Entry activity that checks the network and any shared files, logs in, and then routes the
 * launching intent. onCreate either calls autoLogin or opens LoginActivity for a result. autoLogin
 * may first run VPN authentication, whose JSON status messages arrive in handleMessage and end in
 * VPNLoginResult. Once login succeeds, through onLoginSuccess or REQUEST_LOGIN, launch dispatches
 * to push, local-notification, shortcut, system-share or deep-link handling. Push clicks and links
 * go through the shared interceptors list in the companion, where later-added interceptors run
 * before DefaultFilter.
 */
package com.drarezo.start.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Message
import app.eventbus.im.core.util.AppConfig
import app.eventbus.stack.ActivityStack
import app.eventbus.analytics.EventTracker
import app.permission.rx.PermissionRequester
import app.core.VpnServiceManager
import com.gedc.waychat.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.drarezo.base.ITipsDialog
import com.drarezo.base.LifecycleActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.bean.LockBean
import com.drarezo.start.bean.ShortcutHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.ServiceNoBean
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.utils.AppUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * @description 启动器
 */
class McLaunchActivity : LifecycleActivity(), MucAuthListener, Handler.Callback, ITipsDialog {

    /**
     * Each method returns true to stop the caller's loop over interceptors; false hands the push
     * or link to the next interceptor in the list.
     */
    interface LaunchInterceptor {
        fun onClickPush(context: Activity, msgType: String?, extras: JsonObject): Boolean
        fun schemeFilter(context: Context, uri: Uri): Boolean
    }

    /**
     * Both methods return true in every case, so once DefaultFilter is reached no interceptor
     * after it is asked; it stays last because addInterceptor inserts at the front.
     */
    class DefaultFilter : LaunchInterceptor {
        override fun onClickPush(context: Activity, msgType: String?, extras: JsonObject): Boolean {
            // A missing "msgid" gives null through the safe call, so the request body then carries
            // a null messageId.
            val msgId = extras.getAsJsonPrimitive("msgid")?.asString
            val body = hashMapOf<String, String?>().also {
                it["messageId"] = msgId
            }

            // Only "mpm" pushes need a server round trip; any other or null msgType opens the main
            // screen at tab 0 and closes the launcher.
            when (msgType) {
                "mpm" -> {
                    // The request runs on the io scheduler and its callbacks run on the main
                    // thread, so the activity calls below happen on the UI thread.
                    ServiceBean.getInstance().snRestClient.queryFromUrl("${BuildConfigHelper.baseHost()}/mc/v5/app/messagecenter/getMessage", body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : McObserver<Result<JsonElement>>(context) {
                                override fun onSuccess(result: Result<JsonElement>) {
                                    //chat msg present open Activity
                                    val msgJsonObject = (result.data as JsonObject).get("msg")
                                    val imMessage = Gson().fromJson(msgJsonObject, IMMessage::class.java)
                                    // When MainActivity is not in the activity stack, it is
                                    // started first, so the service push opens on top of the main
                                    // screen instead of alone.
                                    if (!isAppAlive())
                                        toMainActivity(context, 0)
                                    ServiceNoBean.openServicePush(imMessage)
                                    context.finish()
                                }

                                // On failure the push content is dropped and the user lands on the
                                // main screen, so the launcher never stays open.
                                override fun onFailed(e: Throwable?) {
                                    MLog.e(e)
                                    toMainActivity(context, 0)
                                    context.finish()
                                }

                                override fun report(context: Context?, e: Throwable?) {

                                }
                            })
                }
                else -> {
                    toMainActivity(context, 0)
                    context.finish()
                }
            }
            // Returns true right away, before the network call finishes, because the observer
            // above finishes the activity itself.
            return true
        }

        override fun schemeFilter(context: Context, uri: Uri): Boolean {
            val host = uri.host
            if (host == CMAP || host == PLATFORM_API || uri.pathSegments?.getOrNull(0) == CMAP || uri.pathSegments?.getOrNull(0) == PLATFORM_API) {
                when (uri.lastPathSegment) {
                    ACTION_OPEN_MODULE -> {
                        val from = From.WEB
                        WebHelper.intent(context)
                                .from(from)
                                .url(uri.toString())
                                .userAgent(UserAgentType.LINK)
                                .start()
                    }
                    else -> toMainActivity(context, 0)
                }
                return true
            }
            // Links in neither form still count as handled and fall back to the main screen.
            toMainActivity(context, 0)
            return true
        }
    }

    companion object {
        const val PLATFORM_API = "platformapi"
        const val ACTION_PUSH = "com.gedc.waychat.push"
        const val ACTION_OPEN_MODULE = "openAppModules"
        const val CMAP = "CMAP"
        /**
         * Request codes told apart in onActivityResult: REQUEST_ACCESS for the VPN permission
         * screen, REQUEST_LOGIN for LoginActivity.
         */
        const val REQUEST_ACCESS = 0
        const val REQUEST_LOGIN = 1

        /**
         * Held in the companion, so the list is shared by every instance and keeps any interceptor
         * added for as long as the class is loaded.
         */
        private val interceptors = arrayListOf<LaunchInterceptor>(DefaultFilter())

        @JvmStatic
        fun addInterceptor(interceptor: LaunchInterceptor) {
            // Inserting at index 0 means the most recently added interceptor is asked first and
            // DefaultFilter last.
            interceptors.add(0, interceptor)
        }

        @JvmStatic
        fun isAppAlive(): Boolean {
            // The app counts as alive only when some activity in ActivityStack is a MainActivity.
            ActivityStack.getActivities().forEach {
                if (it is MainActivity)
                    return true
            }
            return false
        }

        @JvmStatic
        fun toMainActivity(context: Context, tabPosition: Int) {
            val i = Intent(context, MainActivity::class.java)
            i.putExtra("tabPosition", tabPosition)
            // Callers such as the link path pass an application context, which can start an
            // activity only with FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }

        var vpnServiceManager: VpnServiceManager = VpnServiceManager.getInstance()
        /**
         * Set in autoLogin when a VPN is needed, and unregistered from VpnServiceManager in
         * onDestroy; it stays null when the VPN path never runs.
         */
        var handler: Handler? = null

        private var account: String? = null
        private var password: String? = null

        /**
         * Assigned in onCreate. Every ITipsDialog override below dereferences it with !!, so they
         * must not run before onCreate.
         */
        public var dialogDelegate: TipsDialogDelegate? = null

    }

    override fun showTips(type: Int, msg: String?) {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so
        // callers on any thread can use these dialog methods.
        runOnUiThread { dialogDelegate!!.showTips(type, msg) }
    }

    override fun showLoading() {
        runOnUiThread { dialogDelegate!!.showLoading(true) }
    }

    override fun hideTipsDialog() {
        runOnUiThread { dialogDelegate!!.hideTipsDialog() }
    }

    override fun showLoading(cancel: Boolean) {
        runOnUiThread { dialogDelegate!!.showLoading(cancel) }
    }

    override fun isShowing(): Boolean {
        // Reads the delegate directly without a thread hop, unlike the other dialog methods.
        return dialogDelegate!!.isShowing()
    }

    override fun getTipsDialogDelegate(): TipsDialogDelegate? {
        // Builds a new delegate on each call; onCreate keeps the one it gets in dialogDelegate.
        return McTipsDialogDelegate(this)
    }

    override fun showTips(type: Int, msg: String?, cancelable: Boolean) {
        runOnUiThread { dialogDelegate!!.showTips(type, msg, cancelable) }
    }

    override fun showLoading(msg: String?, cancel: Boolean) {
        runOnUiThread { dialogDelegate!!.showLoading(msg, cancel) }
    }

    override fun showTips(type: Int, msg: String?, duration: Long) {
        runOnUiThread { dialogDelegate!!.showTips(type, msg, duration) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering against the lifecycle is what routes the SDK's onLoginSuccess and
        // onLoginFail to this activity.
        MucSdk.regAuthCallback(this, lifecycle)

        dialogDelegate = getTipsDialogDelegate()

        if (AppConfig.getInstance().networkAvailable()) {
            // A share that breaks the file limits ends the launch before any login starts.
            if (!checkSystemShare()) {
                finish()
                return
            }
            if (MucSdk.canLogin()) {
                autoLogin()
            } else {
                // The login screen is started for a result, and onActivityResult resumes with
                // launch on RESULT_OK or finishes otherwise.
                startActivityForResult(LoginActivity.intent(this).removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).get(),
                        REQUEST_LOGIN)
            }
        } else {
            ToastUtils.showShort(this, R.string.p_start_launch_netword_error)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops VPN status messages reaching a destroyed activity; handler may be null here.
        VpnServiceManager.getInstance().removeHandler(handler)
    }

    /**
     * false ends the launch. true starts the SDK auto-login on the app pool, and its outcome comes
     * back through onLoginSuccess or onLoginFail.
     */
    private fun VPNLoginResult(success: Boolean) {
        if (!success) {
            finish()
            return
        }

        MucSdk.getInstance().autoLogin()
                .subscribeOn(AppUtil.appPool()).subscribe()

    }


    override fun handleMessage(message: Message): Boolean {
        try {
            // message.obj must be a JSON string; a failed cast or parse drops into the catch,
            // which treats it as a VPN failure.
            val exception = message.obj as String
            val `object` = JSONObject(exception)
            // "type" is required because getInt throws when it is missing, while optInt and
            // optString give 0 and "" for a missing result or reason.
            val type = `object`.getInt("type")
            val result = `object`.optInt("result")
            val reason = `object`.optString("reason")
            MLog.e("result:%1\$s | type:%2\$s | reason:%3\$s", result, type, reason)
            // For type 8, 2001 goes on to login, 2005 only shows the reason and waits for a later
            // message, and any other result ends the launch.
            if (type == 8) {
                // VPN initialization result
                when (result) {
                    2001 -> {
                        val str = String.format(getString(R.string.p_login_vpn_prefix), reason)
                        ToastUtils.showShort(this, str)
                        runOnUiThread {
                            hideTipsDialog()
                            VPNLoginResult(true)
                        }
                    }
                    2005 -> {
                        val str = String.format(getString(R.string.p_login_vpn_prefix), reason)
                        ToastUtils.showShort(this, str)
                    }
                    else -> {
                        hideTipsDialog()
                        val str = String.format(getString(R.string.p_login_vpn_prefix), reason)
                        ToastUtils.showShort(this, str)
                        VPNLoginResult(false)
                    }
                }
            } else if (type == 1) {
                // VPN authentication result
                //获取是否 需要功能认证
                val nextAuthentication = `object`.getInt("nextAuthentication")
                // "nextAuthentication" is read with getInt, so its absence throws into the catch;
                // for 10000, 0 starts the VPN service and any other value stops it and fails.
                when (result) {
                    10000 -> {
                        if (nextAuthentication == 0) {
                            vpnServiceManager.startVpnService(this)
                        } else {
                            hideTipsDialog()
                            vpnServiceManager.stopVpnService(this)
                            val str = String.format(getString(R.string.p_login_vpn_prefix), reason)
                            ToastUtils.showShort(this, str)
                            VPNLoginResult(false)

                        }
                    }
                    22 -> {
                        // Result 22 only calls kickOutCurrentUser2; the loading dialog stays and
                        // the activity is not finished here.
                        vpnServiceManager.kickOutCurrentUser2(this)
                    }
                    // Result 51 takes the same path as type-8 result 2001: it hides the dialog and
                    // proceeds to login.
                    51 -> {
                        val str = String.format(getString(R.string.p_login_vpn_prefix), reason)
                        ToastUtils.showShort(this, str)
                        runOnUiThread {
                            hideTipsDialog()
                            VPNLoginResult(true)
                        }
                    }
                    else -> {
                        hideTipsDialog()
                        val str = String.format(getString(R.string.p_login_vpn_prefix), reason)
                        ToastUtils.showShort(this, str)
                        VPNLoginResult(false)
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or handling error is reported as a VPN failure and finishes the activity.
            hideTipsDialog()
            e.printStackTrace()
            val str = String.format(getString(R.string.p_login_vpn_prefix), getString(R.string.p_login_vpn_failed))
            ToastUtils.showShort(this, str)
            VPNLoginResult(false)
        }
        return true
    }

    private fun autoLogin() {
        // With MainActivity already running, the session is reused and the intent is routed right
        // away without logging in again.
        if (!isAppAlive()) {
            if (BuildConfigHelper.needVPN()) {
                handler = Handler(this)

                vpnServiceManager.addHandler(handler)
                // VpnService.prepare returns null when VPN permission is already granted; the code
                // then calls onActivityResult itself with RESULT_OK, so both cases share one path.
                val intent = VpnService.prepare(this)
                // Not cancelable; it is hidden by handleMessage or by a denied permission.
                showLoading(getString(R.string.p_login_vpn_loading), false)
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_ACCESS)
                } else {
                    onActivityResult(REQUEST_ACCESS, Activity.RESULT_OK, null)
                }
            } else {
                MucSdk.getInstance().autoLogin()
                        .subscribeOn(AppUtil.appPool()).subscribe()
            }

        } else {
            launch()
        }
    }

    /**
     * REQUEST_LOGIN resumes routing on success. REQUEST_ACCESS with RESULT_OK starts VPN
     * authentication, whose results come back to handleMessage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                //登陆后启动
                launch()
            } else {
                finish()
            }
        } else if (requestCode == REQUEST_ACCESS) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Authentication is attempted only when MucSdk.canLogin() is true; exceptions
                    // thrown by authWithAccount2 are only printed.
                    if (MucSdk.canLogin()) {
                        vpnServiceManager.authWithAccount2(
                                this@McLaunchActivity,
                                BuildConfigHelper.vpnHost(), BuildConfigHelper.vpnPort(), "VPN_USERNAME", "VPN_PASSWORD")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                hideTipsDialog()
                VPNLoginResult(false)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLoginFail(throwable: Throwable?) {
        val message: String
        if (throwable is McHttpException) {
            // HTTP errors are mapped by error code to a tip text, with the generic login-error
            // string as the fallback.
            message = ErrorTipBean.getErrorMsg(this, throwable.errorCode.toString(), getString(R.string.p_start_launch_login_error))
        } else {
            message = getString(R.string.p_start_launch_login_error)
        }
        ToastUtils.showShort(baseContext, message)
        finish()
    }

    override fun onLoginSuccess(loginInfo: LoginInfo?) {
        launch()
    }

    override fun onLogout() {
    }

    /**
     * 检查系统分享的文件数量限制
     */
    private fun checkSystemShare(): Boolean {
        // For example, an image type with 10 streams fails, "application/pdf" with 2 streams
        // fails, and 9 images or 1 file pass. A single Uri under EXTRA_STREAM is read as null by
        // the list getter, so it passes.
        val type = intent?.type
        if (intent != null && type != null) {
            intent?.let {
                if (it.extras?.containsKey(Intent.EXTRA_STREAM) == true) {
                    val files = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                    if (files != null && !files.isEmpty()) {
                        //仅支持9条图片
                        if (type.startsWith("image", true) && files.size > 9) {

                            ToastUtils.showShort(this, R.string.p_start_image_share_limit_msg)
                            return false
                        } else if (files.size > 1 && !type.startsWith("image", true)) {
                            //非图片仅支持单个文件
                            ToastUtils.showShort(this, R.string.p_start_multi_file_share_limit_msg)
                            return false
                        }
                    }
                }
            }

        }
        return true
    }

    private fun fromActionPush(): Boolean {
        // Checked first in launch, so a push action wins even when the intent also has shortcut or
        // share data.
        return intent.action == ACTION_PUSH
    }

    private fun fromPlatformApi(): Boolean {
        val uri = intent.data
        // True for the app's own scheme, or for an http or https link whose host equals
        // app_link_host.
        return uri?.scheme == getString(R.string.url_scheme) ||
                (uri?.scheme?.startsWith("http", true) == true &&
                        uri.host == getString(R.string.app_link_host))
    }

    private fun fromShortcut(): Boolean {
        // Any intent carrying an "identifier" extra is treated as a shortcut; this is checked
        // before share type, so it wins over a share.
        return intent?.extras?.containsKey("identifier") == true
    }

    private fun fromSysShare(): Boolean {
        return intent?.type?.isNotEmpty() == true
    }

    private fun launch() {
        if (fromActionPush()) {
            handleNotificationClick()
        } else if (fromShortcut()) {
            ShortcutHelper.start(this, intent)
        } else if (fromSysShare()) {
            runOnUiThread {
                // Storage read permission is asked for before forwarding, and the activity
                // finishes after either answer or an error.
                PermissionRequester(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({ granted ->
                    if (granted) {
                        // The incoming intent is retargeted to ChooseActivity rather than copied,
                        // so the shared type, data and extras travel unchanged.
                        intent.component = ChooseActivity.intent(this).get().component

                        // The forward-result, new-task and exclude-from-recents flags are cleared
                        // so the chooser starts as a normal activity from here.
                        intent.flags = intent.flags and
                                Intent.FLAG_ACTIVITY_FORWARD_RESULT.inv()
                        intent.flags = intent.flags and
                                Intent.FLAG_ACTIVITY_NEW_TASK.inv()
                        intent.flags = intent.flags and
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.inv()
                        intent.putExtra("actionType", 15)
                        intent.putExtra("isSingle", true)
                        intent.putExtra("finishAndRemoveTask", true)
                        if (intent.type.equals("text/plain")) {
                            // shared text that is not a link is not passed on
                            intent.getStringExtra("file")?.takeIf { !it.startsWith("http") }?.also {
                                intent.putExtra("file", "")
                            }
                        }
                        startActivity(intent)
                        // context here refers to whatever the LifecycleActivity base provides.
                        LockBean.getInstance(context).startInShare(context)
                    } else {
                        ToastUtils.showLong(applicationContext, R.string.mc_request_external_storage)
                    }
                    finish()
                }, {
                    MLog.e(it)
                    finish()
                })
            }
        } else if (fromPlatformApi()) {
            // the first interceptor that accepts the link handles it
            val uri = intent.data
            if (uri != null) {
                // The application context is passed, so DefaultFilter's toMainActivity adds
                // FLAG_ACTIVITY_NEW_TASK.
                for (interceptor in interceptors) {
                    if (interceptor.schemeFilter(context.applicationContext, uri)) {
                        break
                    }
                }
            }
            finish()
        } else {
            finish()
        }
    }

    private fun handleNotificationClick() {
        // A string "extras" marks a remote push, and a serializable "msg" marks a local
        // notification; with neither, the user goes to the main screen.
        if (intent.hasExtra("extras")) {
            handlePush()
        } else if (intent.hasExtra("msg")) {
            localNotification()
        } else {
            toMainActivity(context, 0)
            finish()
        }
    }

    private fun handlePush() {
        EventTracker.track("push_click", null)
        val extras = intent.getStringExtra("extras")
        MLog.v("McLaunch:" + extras)
        intent.extras?.also { bundle ->
            if (bundle.size() != 0 && "{}" != extras) {
                // With no extras string, a JSON object is built from the bundle's String, number
                // and Boolean values; values of other types are skipped.
                val json = if (extras.isNullOrEmpty()) {
                    JsonObject().also {
                        // copy the bundle's primitive values
                        for (key in bundle.keySet()) {
                            when (val item = bundle.get(key)) {
                                is String -> it.addProperty(key, item)
                                is Int -> it.addProperty(key, item)
                                is Double -> it.addProperty(key, item)
                                is Float -> it.addProperty(key, item)
                                is Long -> it.addProperty(key, item)
                                is Short -> it.addProperty(key, item)
                                is Boolean -> it.addProperty(key, item)
                            }
                        }
                    }
                } else {
                    var parsed = JsonParser().parse(extras)
                    // the extras may arrive as a JSON-encoded string
                    if (parsed.isJsonPrimitive && parsed.asJsonPrimitive.isString) {
                        // For example, the string "\"{\\\"msgtype\\\":\\\"mpm\\\"}\"" first parses
                        // to a JSON string, and the second parse yields the object.
                        parsed = JsonParser().parse(parsed.asJsonPrimitive.asString)
                    }
                    // A JSON array or a non-string primitive cannot be routed and goes to the main
                    // screen.
                    if (parsed.isJsonObject) parsed.asJsonObject else {
                        toMainActivity(context, 0)
                        finish()
                        return
                    }
                }
                // A missing "msgtype" gives null, which DefaultFilter sends to the main screen.
                val msgType = json.getAsJsonPrimitive("msgtype")?.asString
                for (interceptor in interceptors) {
                    if (interceptor.onClickPush(this, msgType, json)) {
                        break
                    }
                }
                // Returns without finishing, because the accepting interceptor is responsible for
                // finishing the activity.
                return
            }
        }
        toMainActivity(context, 0)
        finish()
    }

    private fun localNotification() {
        try {
            // The cast to nullable IMMessage lets a missing extra fall through, while an extra of
            // another type throws into the catch.
            val imMessage = intent.getSerializableExtra("msg") as IMMessage?
            if (imMessage != null) {
                MLog.v(imMessage)
                when (imMessage.messageSubType) {
                    MessageType.SubType.MESSAGE_SERVICE_NO -> {
                        // The main screen is started only when no MainActivity exists, so the
                        // service push opens above it.
                        if (!isAppAlive()) {
                            toMainActivity(context, 0)
                            finish()
                        }
                        ServiceNoBean.openServicePush(imMessage)
                        finish()
                        return
                    }
                    else -> {
                        toMainActivity(context, 0)
                        finish()
                    }
                }
            }
        } catch (e: Throwable) {
            MLog.e(e)
            toMainActivity(context, 0)
            finish()
        }
        // Also reached when the message is null, so the launcher closes on every path.
        finish()
    }

}
