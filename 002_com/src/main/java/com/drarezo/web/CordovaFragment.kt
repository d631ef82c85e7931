/*
 * Hosts a Cordova web view inside a fragment and opens either a plain URL or an installed H5
 * module chosen by an identifier. onCreateView must run first. It builds the Cordova interface,
 * the engine and its SystemWebView, then installs clients that write auth cookies once per origin,
 * fill URL placeholders and send special links to intents. onViewCreated then reads the arguments.
 * A non-empty identifier sends control through loadModule, which fetches the module info off the
 * main thread, starts an update when needed and opens the module through openExitsModule;
 * otherwise loadUrl loads the URL directly. EventBus events drive the update panel, reloads,
 * location pushes and cookie refreshes, with registration in onViewCreated and unregistration in
 * onDestroyView.
 */
package com.drarezo.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.drarezo.app.custom.CustomProvider
import com.drarezo.appbrand.AppBrandNavigation
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.IdmInfo
import com.drarezo.start.activity.LoginActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.RxBus
import com.drarezo.util.ToastUtils
import com.drarezo.util.URLParser
import com.drarezo.util.WebFileHelper
import com.drarezo.widget.McEmptyLayout
import com.drarezo.mop.api.model.H5ActionMsg
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.ModuleUIHelper
import com.branoro.common.sdk.util.URL
import com.branoro.common.sdk.util.UrlUtils
import com.branoro.commonui.CommonApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.events.ModuleClickEvent
import com.branoro.events.RefreshWebEvent
import com.branoro.fragment.McDialogFragment
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.bean.AttachmentBean
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.map.sdk.database.dao.ModuleHistoryDao
import com.branoro.map.sdk.event.RefreshModuleChangeEvent
import com.branoro.map.sdk.event.RefreshModuleFailEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.event.UpdatingMapLocationEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import com.branoro.utils.NetWorkUtil
import com.branoro.web.ModuleWebLoadEvent
import com.branoro.web.impl.IPluginImpl

import app.base.mop.core.MopManager as H5Reporter
import app.eventbus.analytics.EventTracker
import app.eventbus.web.WebViewHelper as WebViewJsHelper

import app.permission.rx.PermissionRequester

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.sql.SQLException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable

import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.PluginEntry
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Open so subclasses can override parseArguments and showStatusBarPadding. The companion factory
 * puts every setting into the arguments bundle, which the framework keeps across fragment
 * recreation.
 */
open class CordovaFragment
@SuppressLint("ValidFragment")
constructor() : Fragment() {

    // Filled by loadConfig from the Cordova config parser and null until then; createEngine and
    // init both read it.
    private var preferences: CordovaPreferences? = null
    private var launchUrl: String? = null

    private var title: String? = null
    // Set only from a successful loadModule result. The module event handlers compare its
    // identifier so that they ignore updates for other modules.
    private var module: ModuleInfo? = null
    private var url: String? = null

    // A non-empty value switches onViewCreated into module mode; when empty, it may be derived
    // from an H5 module URL.
    private var identifier: String? = null
    // Page path inside the module directory; null or empty makes getSDFile2 fall back to the
    // module's default entry file.
    private var h5File: String? = null
    @Deprecated("所有模块均需要检测更新")
    private var updateCheck: Boolean = false
    private val cookieHost = HashSet<String>()
    // When true, addFavorite adds a freshly loaded module to the favorites.
    private var autoAdd: Boolean = false

    // Recomputed in onViewCreated from identifier and passed to the overflow menu action.
    private var isModuleMode = true

    // Receives titles, progress and page callbacks; every call is null-checked, so the fragment
    // also works with no listener set.
    private var cordovaListener: McCordovaBase.Companion.WebTitleCallback? = null
    private var cordovaWebView:CordovaWebView? = null
    // The platform WebView behind the Cordova engine, taken from the engine in onCreateView and
    // exposed through the webView property.
    private var systemWebView: SystemWebView? = null
    private var cordovaInterface: CordovaInterfaceImpl? = null
    // Plugin declarations from the Cordova config, handed to cordovaWebView.init.
    private var pluginEntries: ArrayList<PluginEntry>? = null

    /**
     * add default Module
     */
    private fun addFavorite(module: ModuleInfo) {
        // Skips modules that are already favorites, so repeated opens never add a duplicate entry.
        if (this.autoAdd && !module.isFavorite) {
            ModuleBean.getInstance(context).addFavorite2(module)
        }
    }

    private fun downloadFile(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?) {
        // Only the URL and MIME type are passed on; a null mimeType becomes an empty string, and
        // url must be non-null here.
        WebFileHelper.downloadFile(activity!!, url!!, url, mimeType ?: "")
    }

    /**
     * 填充url参数
     */
    private fun fillInUrl(url: String?): String? {
        // Starts as the unchanged input, so a URL with no matching markers is returned as is, and
        // null input returns null.
        var filledUrl = url
        if (url != null) {
            // Only URLs containing the host text or "articleDetail" are parsed. A sid parameter
            // must be numeric: "?sid=42" calls onProgressChanged(42), while a non-numeric sid
            // throws inside the try. That lands in the catch and also skips the token parameters
            // below.
            if (url.contains("acme.example") || url.contains("articleDetail")) {
                try {
                    val parser = URLParser(url)
                    if (!TextUtils.isEmpty(parser.getParam("sid"))) {
                        if (cordovaListener != null) {
                            cordovaListener!!.onProgressChanged(Integer.parseInt(parser.getParam("sid")))
                        }
                    }
                    val host = Uri.parse(url).host?.lowercase() ?: ""
                    // Matches the lower-cased host exactly or as a subdomain, so a URL that only
                    // mentions the host text in its path or query gets no tokens. Three parameters
                    // are appended: the access token under tokenKey, the uid as username, and
                    // authCode.
                    if (host == "acme.example" || host.endsWith(".acme.example")) {
                        filledUrl = UrlUtils.addParam(url, tokenKey(), MucSdk.accessToken())
                        filledUrl = UrlUtils.addParam(filledUrl, "username", MucSdk.uid())
                        filledUrl = UrlUtils.addParam(filledUrl, "authCode", CustomProvider.getInstance().authCode)
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                    e.printStackTrace()
                }

            }

            // placeholders are looked up in the original url and replaced in the filled one
            if (url.contains(QUERY_PARAM_USERNAME)) {
                // String.replace swaps every occurrence. For example "?u=$username&k=$base_appkey"
                // becomes "?u=<uid>&k=<app key>", and each placeholder is handled independently of
                // the others.
                filledUrl = filledUrl?.replace(QUERY_PARAM_USERNAME, MucSdk.uid())
            }
            if (url.contains(QUERY_PARAM_MAM_TOKEN)) {
                filledUrl = filledUrl?.replace(QUERY_PARAM_MAM_TOKEN, MucSdk.accessToken())
            }
            if (url.contains(QUERY_PARAM_APPKEY)) {
                filledUrl = filledUrl?.replace(QUERY_PARAM_APPKEY, MucSdk.appKey())
            }
            if (url.contains(QUERY_PARAM_LANGUAGE)) {
                try {
                    // An empty language falls back to "zh", otherwise it is lower-cased, for
                    // example "EN" gives "en". On an exception the error is only logged and the
                    // $language text stays in the URL.
                    val language = LocaleHelper.getLanguage(context)
                    filledUrl = filledUrl?.replace(QUERY_PARAM_LANGUAGE, if (TextUtils.isEmpty(language))
                        "zh"
                    else
                        language.toLowerCase())
                } catch (e: Exception) {
                    MLog.e(e)
                }

            }
        }

        return filledUrl
    }

    private fun finishPage() {
        // Posts finish to the UI thread so it can be called from WebView client callbacks; it does
        // nothing while detached from an activity.
        val activity = activity
        activity?.runOnUiThread { this@CordovaFragment.activity?.finish() }
    }

    private fun getSDFile(mid: String?): String {
        return URL.getSDFile(mid)
    }

    internal fun getSDFile2(mid: String?, h5File: String): String {
        return if (TextUtils.isEmpty(h5File)) getSDFile(mid) else "file://" + URL.getModulePath(mid) + h5File
    }

    private fun httpHost(url: String?): String? {
        var httpUrl: String? = null
        if (url != null) {
            try {
                val uRL = java.net.URL(url)
                if (uRL.host != null && uRL.host.isNotEmpty() && uRL.host.contains(".")) {
                    httpUrl = uRL.protocol + "://" + uRL.host
                    if (uRL.port > -1) {
                        httpUrl += ":" + uRL.port
                    }
                    MLog.d("httpHost: $httpUrl")
                }
            } catch (e: Exception) {
                MLog.e(e)
            }

        }
        return httpUrl
    }

    private fun initModule() {
        // Hands pending extras for this identifier to the plugin layer; onViewCreated calls it
        // just before loadModule.
        IPluginImpl.transferPendingExtras(identifier)
    }

    private fun isDownloadType(url: String?): Boolean {
        // The MIME type is derived only from the file extension. For example ".../app.apk" maps to
        // the package-archive type and returns true. A URL without a known extension gives a null
        // type and false.
        val types = arrayOf("application/vnd.android.package-archive", "application/vnd.android",
                "application/zip"
        )
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)

        for (i in types.indices) {
            if (TextUtils.equals(types[i], fileType)) {
                return true
            }
        }

        return false
    }

    private fun isOfficeFileType(url: String?): String? {
        // Returns the matched MIME type rather than a flag so the caller can set it on the VIEW
        // intent. For example "report.pdf" gives "application/pdf"; anything not in the list gives
        // null.
        val types = arrayOf("application/pdf", "application/msword", "application/vnd.ms-powerpoint", "application/vnd.ms-excel"
        )
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)

        for (i in types.indices) {
            if (TextUtils.equals(types[i], fileType)) {
                return fileType
            }
        }

        return null
    }

    // Parses the Cordova config through the activity and merges the launching intent's extras into
    // the preferences. It must run before CordovaWebViewImpl.createEngine in onCreateView, which
    // reads preferences. When detached, all four fields stay null.
    private fun loadConfig() {
        val parser = ConfigXmlParser()
        val activity = activity
        if (activity != null) {
            parser.parse(activity)
            preferences = parser.preferences
            preferences?.setPreferencesBundle(activity.intent.extras)
            launchUrl = parser.launchUrl
            pluginEntries = parser.pluginEntries
        }
    }

    private fun loadDefaultUrl() {
        // Cookies are written before loading so the first request for the launch page already
        // carries them.
        setCookies(launchUrl)
        cordovaWebView?.loadUrl(launchUrl)
    }

    private fun loadModule() {
        // Shows the update panel with the loading text before the asynchronous fetch, so the user
        // sees progress instead of a blank page.
        val view = view
        if (view != null) {
            val layout = view.findViewById<RelativeLayout>(R.id.update_module_panel)
            if (layout != null) {
                layout.visibility = View.VISIBLE
            }
        }
        // Requires the fragment's view to exist; onViewCreated and the change event both call this
        // after the view is created.
        val viewTip = view!!.findViewById<TextView>(R.id.process_tv)
        if (viewTip != null) {
            viewTip.setText(com.branoro.wrap.R.string.loading)
        }

        (ModuleBean.getInstance(context!!).getWidget(identifier) as Observable<Result<ModuleInfo>>).compose((activity as BaseActivity<*>).bindToLifecycle()).subscribeOn(AppUtil.appPool()).doFinally {
            val bundle = Bundle()
            bundle.putString("identifier", this@CordovaFragment.identifier)
            EventTracker.track("workplace_enter_h5_name", bundle)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ moduleInfoResult ->
            if (moduleInfoResult.isSuccess) {
                module = moduleInfoResult.data
                if (module != null) {
                    val module = this@CordovaFragment.module
                    if (module != null) {
                        addFavorite(module)
                        GlideUtil.loadModuleIcon(view.findViewById<ImageView>(R.id.icon_iv), module.getIcon())
                        // When an update is needed, the panel shows the waiting text and the
                        // update starts. Completion arrives as RefreshModuleProgressEvent state 3,
                        // which calls openExitsModule; failure arrives as RefreshModuleFailEvent,
                        // which closes the page.
                        if (needUpdateModule(module)) {
                            showUpdateModulePanel(com.gedc.waychat.R.string.waiting)
                            ModuleBean.getInstance(context).update(module)
                        } else {
                            openExitsModule(this@CordovaFragment.module)
                        }
                        // Outside the main activity, the recent-tasks entry is titled with the
                        // module name.
                        if ((activity !is MainActivity)) {
                            val activity = activity
                            activity?.setTaskDescription(ActivityManager.TaskDescription(module.getName()))
                        }
                    }
                } else {
                    toast(getString(com.gedc.waychat.R.string.module_no_right))
                    val layout = view.findViewById<RelativeLayout>(R.id.update_module_panel)
                    if (layout != null) {
                        layout.visibility = View.GONE
                    }
                    if (cordovaListener != null) {
                        cordovaListener!!.onPageStarted()
                    }
                }
            } else {
                toast(ErrorTipBean.getErrorMsg(context, moduleInfoResult.code.toString(), ""))
                val layout = view.findViewById<RelativeLayout>(R.id.update_module_panel)
                if (layout != null) {
                    layout.visibility = View.GONE
                }
            }
        }, { throwable ->
            toast(ErrorTipBean.getErrorMsg(context, throwable))
            val layout = view.findViewById<RelativeLayout>(R.id.update_module_panel)
            if (layout != null) {
                layout.visibility = View.GONE
            }
            MLog.e(throwable)
        })
    }

    // Shows the title first. A null or empty url only shows a toast and loads nothing.
    internal fun loadUrl() {
        if (cordovaListener != null) {
            cordovaListener!!.showTitle()
        }
        if (url != null && (url?.length ?: 0) > 0) {
            val url = url
            if (url != null && !url.contains("http") && !url.contains("https") && !url.contains("ftp") && !url.startsWith("file://")) {
                this.url = "http://" + this.url!!
            }
            // Cookies for the target origin are written before the load so the first request
            // carries them.
            setCookies(this.url)
            // Only a McCordovaActivity host with non-GET wallet info takes the POST path, with its
            // params string sent as UTF-8 bytes; every other case does a normal Cordova load.
            val wallet = (activity as? McCordovaActivity)?.h5WalletInfo
            if (wallet != null && !wallet.isGetRequest) {
                // a wallet page's form is posted to its address
                webView?.postUrl(this.url!!, wallet.params.toByteArray())
            } else {
                cordovaWebView?.loadUrl(this.url)
            }
        } else {
            toast("请求URL地址为空")
        }
    }

    // Increments the stored open count on the app pool and reports it. A count of 1 or less marks
    // a new user, so count 1 gives newUser true and 2 gives false. SQLException is rethrown as
    // RemoteException to reach the error consumer, and the finally block posts ModuleClickEvent
    // whether or not the increment succeeded.
    private fun monitor(module: ModuleInfo) {
        Observable.fromCallable(object : Callable<Int> {
            @Throws(RemoteException::class)
            override fun call(): Int {
                try {
                    return ModuleHistoryDao.getInstance(CommonApplication.getApp()).increaseCount(this@CordovaFragment.module)
                } catch (e: SQLException) {
                    throw RemoteException(e.message)
                } finally {

                    EventBus.getDefault().post(ModuleClickEvent(this@CordovaFragment.module))
                }
            }
        }).subscribeOn(AppUtil.appPool())
                .subscribe({ integer ->
                    //H5统计上报
                    H5Reporter.getInstance().onH5Report(H5ActionMsg.H5ActionBuilder("login")
                            .setIdentifier(module.getIdentifier())
                            .setNewUser(integer <= 1)
                            .setWidgetName(module.getName())
                            .setWidgetVersion(module.getVersion()))
                }) { throwable -> MLog.e(throwable) }
    }

    private fun needUpdateModule(module: ModuleInfo?): Boolean {
        // True when the module is not installed or is marked updatable. A null module also yields
        // true, because the first term becomes !(false). Installed and not updatable gives false,
        // so the module opens directly.
        return !(module?.let { ModuleBean.getInstance(context).isExits(it) }?:false) || module != null && module.isUpdatable
    }

    // Records the open, then on the UI thread sets the title and branches on modType. Type 1 loads
    // the module's external URL through setUrl and loadUrl. Type 0 loads the local H5 package. Any
    // other type hands off to a foreign app and finishes the activity.
    private fun openExitsModule(module: ModuleInfo?) {
        if (module != null) {
            monitor(module)

            activity?.runOnUiThread {
                 run {
                    if (cordovaListener != null) {
                        cordovaListener!!.onReceivedTitle(module.name)
                    }
                    when (module.modType) {
                        1 -> {
                            val layout = view?.findViewById<RelativeLayout>(R.id.update_module_panel)
                            if (layout != null) {
                                layout.visibility = View.GONE
                            }
                            setUrl(module.foreignUrl)
                            loadUrl()
                        }
                        0 -> {
                            val layout = view?.findViewById<RelativeLayout>(R.id.update_module_panel)
                            if (layout != null) {
                                layout.visibility = View.GONE
                            }
                            // Nothing loads when onCreateView never created the Cordova view.
                            if (cordovaWebView != null) {
                                // The host screen loads the app's page (a mini-app keeps it for its float button).
                                val page = getSDFile2((this@CordovaFragment.identifier), h5File?:"")
                                (activity as? McCordovaActivity)?.loadUrl(page) ?: cordovaWebView!!.loadUrl(page)
                            }
                        }
                        else -> {
                            val hActivity = this@CordovaFragment.activity
                            if (hActivity != null) {
                                ModuleUIHelper.callForeignApp(hActivity, module)
                                hActivity.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 页面跳转判断
     */
    private fun overrideUrlLoading(url: String): Boolean {
        // Returns true when the URL was consumed here, and false to let the WebView load it.
        // Schemeless, http*, file* and mcwidgetidentifier URLs without a "scheme" query parameter
        // go through the keyword checks below in order, so the first match wins. Every other URL
        // is opened externally.
        try {
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                val scheme = uri.scheme
                if (TextUtils.isEmpty(scheme)
                        || scheme!!.startsWith("http")
                        || scheme.startsWith("file")
                        || scheme.equals("mcwidgetidentifier", true)) {
                    val jumpUrl = if (uri.isHierarchical) uri.getQueryParameter("scheme") else null
                    if (TextUtils.isEmpty(jumpUrl)) {
                        if (url.toLowerCase().contains("mc_exit")) {
                            finishPage()
                            return true
                        }

                        if (url.toLowerCase().contains("mc_open_file")) { //预览附件
                            // The offset 13 skips the 12-character keyword plus one separator, so
                            // ".../mc_open_file=/a/b.pdf" gives "/a/b.pdf".
                            val filePath = url.substring(url.indexOf("mc_open_file") + 13)
                            AttachmentBean.getInstance(context).downloadFile(filePath)
                            return true
                        }

                        if (url.toLowerCase().contains("mc_widget_identifier")) { //打开微件
                            // The widget identifier is read from the URL's extras as JSON and
                            // opened as a new page coming from MAIN.
                            val data = PluginBean.getInstance(context).getUrlExtras(url)
                            val str = data.toString()
                            val json = JSONObject(str)
                            WebHelper.intent(context)
                                    .identifier(json.optString("mc_widget_identifier"))
                                    .from(From.MAIN).start()
                            return true
                        }

                        //打开第三方应用浏览器下载
                        if (url.toLowerCase().contains("com/map/mam/apps/download")) {
                            // App download pages are opened by an external handler rather than
                            // inside this WebView.
                            val goIntent = Intent()
                            goIntent.action = "android.intent.action.VIEW"
                            goIntent.data = Uri.parse(url)
                            startActivity(goIntent)
                            return true
                        }

                        if (url.contains("tel:")) { //电话
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call; ACTION_SENDTO below opens an SMS composer.
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                            return true
                        }

                        if (url.contains("sms:")) { //短信
                            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                            return true
                        }

                        if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {
                            // "mcwidgetidentifier:abc" splits into ["mcwidgetidentifier", "abc"]
                            // and opens widget "abc", then calls mcWidgetIdentifierSucceed in the
                            // page. "mcwidgetidentifier:" splits into a second element that is
                            // empty, so the method returns false.
                            val params = url.split(":".toRegex())
                            var identifier: String? = null
                            if (params.size >= 2) {
                                identifier = params[1]
                            }
                            if (TextUtils.isEmpty(identifier)) {
                                return false
                            } else {
                                WebHelper.intent(context)
                                        .identifier(identifier)
                                        .from(From.MAIN).start()

                                val webView = this.webView
                                if (webView != null) {
                                    WebViewJsHelper.evaluateJavascript(webView, "mcWidgetIdentifierSucceed('Succeed')") { s -> MLog.i("mcwidgetidentifier$s") }
                                }
                            }

                            return true
                        }

                        // url是否需要打开第三方应用打开文件
                        val fileType = isOfficeFileType(url)
                        if (!TextUtils.isEmpty(fileType)) {
                            try {
                                val goIntent = Intent()
                                goIntent.action = "android.intent.action.VIEW"
                                goIntent.setDataAndType(Uri.parse(url), fileType)
                                startActivity(goIntent)
                            } catch (e: Exception) {
                                toast(com.branoro.wrap.R.string.can_not_open_file)
                            }

                            return true
                        }

                        // Has no local catch: if no app handles the intent, the exception reaches
                        // the outer catch and the method returns false.
                        if (isDownloadType(url)) {
                            val goIntent = Intent()
                            goIntent.action = "android.intent.action.VIEW"
                            goIntent.data = Uri.parse(url)
                            startActivity(goIntent)
                            return true
                        }

                        // Checked after the file-type branches, so a document URL that also
                        // contains "mc_close" opens the document instead of closing.
                        if (url.toLowerCase().contains("mc_close")) {
                            finishPage()
                            return true
                        }

                        if (url.toLowerCase().contains("mc_logout")) {
                            // Opens the login screen before finishing this page, so the user lands
                            // on login.
                            startActivity(Intent(activity, LoginActivity::class.java))
                            finishPage()
                            return true
                        }

                        // False hands the URL back to the WebView; the string overload first
                        // passes it through fillInUrl.
                        return false
                    }
                }
                //跳转url通过第三方进行打开
                try {
                    // NEW_TASK starts the handler in its own task. A failed launch is only logged,
                    // and the URL still counts as consumed.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    MLog.e(e)
                }

                return true
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return false
    }

    /**
     * 主动刷新cookies
     */
    private fun refreshCookies(url: String) {
        // Writes four cookies for the origin, each with Max-Age=3600, so they expire after one
        // hour: the IDM token, the access token under tokenKey, the access token as "token", and
        // authCode. flush persists them. An exception part-way is logged and the later cookies are
        // skipped.
        try {
            val idToken = MucSdk.getInstance().idmToken()
            val accessToken = MucSdk.accessToken()
            if (cordovaWebView != null) {
                cordovaWebView!!.cookieManager?.setCookie(url, "SIAMTGT=$idToken;Path=/;Max-Age=3600;")
            }
            if (cordovaWebView != null) {
                cordovaWebView!!.cookieManager?.setCookie(url, tokenKey() + "=" + accessToken + ";Path=/;Max-Age=3600;")
            }
            if (cordovaWebView != null) {
                cordovaWebView!!.cookieManager?.setCookie(url, "token=" + accessToken + ";Path=/;Max-Age=3600;")
            }
            if (cordovaWebView != null) {
                if (cordovaWebView!!.cookieManager != null) {

                    cordovaWebView!!.cookieManager?.setCookie(url, "authCode=" + CustomProvider.getInstance().authCode + ";Path=/;Max-Age=3600;")
                }
            }
            if (cordovaWebView != null) {
                cordovaWebView!!.cookieManager?.flush()
            }

        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    private fun setCookies(url: String?) {
        val httpUrl = httpHost(url)
        // 刷新cookie
        if (httpUrl != null) {
            if (!cookieHost.contains(httpUrl)) {
                cookieHost.add(httpUrl)
                refreshCookies(httpUrl)
            }
        }
    }

    private fun showNoPermissionDialog() {
        // The AlertDialog is wrapped in McDialogFragment and shown on the UI thread; its OK button
        // only dismisses it.
        val hActivity = activity
        hActivity?.runOnUiThread {
            val dialog = AlertDialog.Builder(hActivity)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(com.gedc.waychat.R.string.module_no_right)
                    .setPositiveButton(com.branoro.wrap.R.string.ok) { dialog, which -> }
                    .create()
            val dialogFragment = McDialogFragment.newInstance(dialog)
            dialogFragment.show(hActivity.supportFragmentManager)
        }
    }

    private fun showUpdateModulePanel(textRes: Int) {
        val hActivity = activity
        // Panel visibility is set even without a module, but the icon and text change only once
        // module is known.
        hActivity?.runOnUiThread {
            run {
                val layout = view?.findViewById<RelativeLayout>(R.id.update_module_panel)
                if (layout != null) {
                    layout.visibility = View.VISIBLE
                }
                val module = this@CordovaFragment.module
                if (module != null) {
                    GlideUtil.loadModuleIcon(view?.findViewById<ImageView>(R.id.icon_iv), module.getIcon())
                    val viewTip = view?.findViewById<TextView>(R.id.process_tv)
                    if (viewTip != null) {
                        viewTip!!.setText(textRes)
                    }
                }
            }
        }
    }

    private fun toast(msg: String) {
        val context = context
        // Does nothing once detached, since there is no context to show a toast.
        if (context != null) {
            ToastUtils.showShort(context, msg)
        }
    }

    private fun toast(resId: Int) {
        val context = context
        if (context != null) {
            ToastUtils.showShort(context, resId)
        }
    }

    private fun wxPay(url: String?): Boolean {
        try {
            // Two payment-app URL schemes are handed to an external app. If the launch fails, a
            // toast is shown and false is returned, so the WebView routing continues.
            if (url != null && url.startsWith("weixin://wap/pay?")) {
                val goIntent = Intent()
                goIntent.action = "android.intent.action.VIEW"
                goIntent.data = Uri.parse(url)
                startActivity(goIntent)
                return true
            } else if (url != null && url.startsWith("alipays://platformapi/startApp?")) {
                val goIntent = Intent()
                goIntent.action = "android.intent.action.VIEW"
                goIntent.data = Uri.parse(url)
                startActivity(goIntent)
                return true
            }
        } catch (e: Exception) {
            val context = context
            if (context != null) {
                ToastUtils.showShort(context, "支付失败")
            }
        }

        return false
    }


    fun getAutoAdd(): Boolean {
        return autoAdd
    }

    fun getCordovaListener(): McCordovaBase.Companion.WebTitleCallback? {
        return cordovaListener
    }

    fun getCordovaWebView(): CordovaWebView? {
        return cordovaWebView
    }

    fun getH5File(): String? {
        return h5File
    }

    fun getIdentifier(): String? {
        return identifier
    }

    fun getTitle(): String? {
        return title
    }

    fun getUpdateCheck(): Boolean {
        return updateCheck
    }

    fun getUrl(): String? {
        return url
    }

    // Null until onCreateView runs. loadUrl uses it to post wallet forms, and overrideUrlLoading
    // uses it to run JavaScript.
    val webView: WebView?
        get() = systemWebView

    fun hideFloatBackBtn() {
        val view = this.view
        if (view != null) {
            // Toggles the floating back button, which stays hidden when the layout has none;
            // showFloatBackBtn is the counterpart.
            val layout = view.findViewById<ImageView>(R.id.float_back)
            if (layout != null) {
                layout.visibility = View.GONE
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        MLog.d("CordovaFragment requestCode: $requestCode resultCode: $resultCode")
        // Forwards results so a plugin that started an activity through the overridden
        // startActivityForResult gets its callback.
        if (cordovaInterface != null) {
            cordovaInterface!!.onActivityResult(requestCode, resultCode, intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(com.gedc.waychat.R.layout.fragment_cordova, container, false) as RelativeLayout
        //解决重叠
        if (showStatusBarPadding()) {
            val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0)
                view.setPadding(0, this.resources.getDimensionPixelSize(resourceId), 0, 0)
        }

        // Launches from the fragment so results come back to this fragment's onActivityResult. The
        // plugin callback is registered before the launch and cleared if the launch throws, so no
        // plugin waits for a result that will never come.
        cordovaInterface = object : CordovaInterfaceImpl(activity as AppCompatActivity) {
            override fun startActivityForResult(plugin: CordovaPlugin?, intent: Intent?, i: Int) {
                setActivityResultCallback(plugin)
                try {
                    this@CordovaFragment.startActivityForResult(intent, i)
                } catch (e: RuntimeException) {
                    activityResultCallback = null
                    MLog.e(e)
                }

            }
        }

        // Restores Cordova's saved callback state before the engine is created and initialised.
        if (savedInstanceState != null) {
            cordovaInterface!!.restoreInstanceState(savedInstanceState)
        }
        // Must precede createEngine below, which reads the parsed preferences.
        loadConfig()

        cordovaWebView = CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity, preferences))

        // Requires the system WebView engine; any other engine view would fail this cast.
        systemWebView = cordovaWebView!!.engine!!.getView() as SystemWebView

        val defaultUserAgent = systemWebView!!.settings?.userAgentString
        // Marker strings let pages detect this container. Together with the second append below,
        // the result is "<default> SkylineCordova MissonWebKit/SkylineConnect zh acmeConnect".
        systemWebView!!.settings?.userAgentString = "$defaultUserAgent SkylineCordova MissonWebKit"
        systemWebView!!.settings?.javaScriptEnabled = true
        systemWebView!!.settings?.setGeolocationEnabled(true)
        systemWebView!!.settings?.domStorageEnabled = true
        systemWebView!!.settings?.javaScriptEnabled = true
        systemWebView!!.settings?.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemWebView!!.settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        systemWebView!!.settings?.userAgentString = systemWebView!!.settings?.userAgentString + "/SkylineConnect zh acmeConnect"
        // Fixes text zoom at 100 percent so the system font scale does not resize page text.
        systemWebView!!.settings?.textZoom = 100
        // 可支持双击和双指放大缩小
        systemWebView!!.settings?.setSupportZoom(true)
        systemWebView!!.settings?.builtInZoomControls = true
        //默认隐藏放大缩小控件
        systemWebView!!.settings?.displayZoomControls = false
        systemWebView!!.settings?.setGeolocationDatabasePath(context?.filesDir?.path)
        systemWebView!!.settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        // The cache mode is chosen once, at creation: normal loading when online, and cached
        // content first when offline.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            systemWebView!!.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            systemWebView!!.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        systemWebView!!.settings?.setAppCacheEnabled(true)
        systemWebView!!.settings?.databaseEnabled = true
        systemWebView!!.settings?.setAppCachePath(context?.getDir("cache", Context.MODE_PRIVATE)?.path)
        systemWebView!!.settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemWebView!!.settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        if (cordovaWebView != null) {
            cordovaWebView!!.view?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            // init runs only once per CordovaWebView. The plugin manager is then handed to the
            // interface, and the view is added to module_layout at full size.
            if (!cordovaWebView!!.isInitialized) {
                cordovaWebView!!.init(cordovaInterface, pluginEntries, preferences)
            }
            cordovaInterface?.onCordovaInit(cordovaWebView!!.pluginManager)
            (view.findViewById<View>(com.gedc.waychat.R.id.module_layout) as RelativeLayout).addView(cordovaWebView!!.getView())
        }

        if (systemWebView != null) {
            // Every navigation path below writes cookies for the target origin before loading it.
            systemWebView!!.webViewClient = object : SystemWebViewClient(cordovaWebView!!.engine as SystemWebViewEngine) {

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    super.onReceivedSslError(view, handler, error)
                }

                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                    // On API 21 and above, main-frame requests have their origin's cookies written
                    // before the network fetch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame) {
                        val host = request.url.toString()
                        setCookies(host)
                    }
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    setCookies(url)
                    // Payment schemes are tried first, then overrideUrlLoading. Unhandled URLs
                    // reach Cordova with placeholders filled, which only this overload does.
                    return if (wxPay(url) || overrideUrlLoading(url ?: "")) {
                        true
                    } else super.shouldOverrideUrlLoading(view, fillInUrl(url))

                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Below API 21 the request is passed on unchanged, without cookies or routing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val url = request.url.toString()
                        setCookies(url)
                        return if (wxPay(url) || overrideUrlLoading(url)) {
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    } else {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    setCookies(url)
                    super.onPageStarted(view, url, favicon)
                    // Page start and finish are broadcast on RxBus as ModuleWebLoadEvent.
                    RxBus.getDefault().post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START))

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    setCookies(url)
                    super.onPageFinished(view, url)
                    // The title is read 2000 ms after the page finishes, to pick up titles set
                    // later by scripts. The read is skipped when the activity is gone or
                    // finishing.
                    Handler().postDelayed({
                        val activity = activity
                        if (activity != null && !activity.isFinishing()) {
                            if (cordovaListener != null) {
                                cordovaListener!!.onReceivedTitle(view?.getTitle())
                            }
                        }
                    }, 2000)
                    RxBus.getDefault().post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH))
                }
            }
        }

        if (systemWebView != null) {
            systemWebView!!.webChromeClient = object : SystemWebChromeClient(cordovaWebView!!.engine as SystemWebViewEngine) {

                override fun getVideoLoadingProgressView(): View? {
                    MLog.i("MideaCordovaActivity", "WebView getVideoLoadingProgressView")
                    return super.getVideoLoadingProgressView()
                }

                override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
                    val activity = activity
                    activity?.runOnUiThread {
                        // Requests both location permissions and passes the result to the page's
                        // origin with retain set to true, so that origin is not asked again in
                        // this WebView session.
                        PermissionRequester(activity!!).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(Consumer<Boolean> { aBoolean -> callback.invoke(origin, aBoolean, true) })
                    }
                }

                override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                    // Both entering and leaving a custom view, such as full-screen video, report
                    // onPageFinished to the listener.
                    super.onShowCustomView(view, callback)
                    if (cordovaListener != null) {
                        cordovaListener!!.onPageFinished()
                    }
                }

                override fun onHideCustomView() {
                    super.onHideCustomView()
                    if (cordovaListener != null) {
                        cordovaListener!!.onPageFinished()
                    }
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    MLog.d("newProgress： $newProgress")
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    if (cordovaListener != null) {
                        cordovaListener!!.onReceivedTitle(title)
                    }
                }


            }
        }
        if (systemWebView != null) {
            // Downloads started by pages go to downloadFile; the content length is not used.
            systemWebView!!.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength -> downloadFile(url, userAgent, contentDisposition, mimeType) }
        }

        return view
    }


    override fun onDestroyView() {
        if (cordovaWebView != null) {
            // Clears Cordova's cookies and refreshes the widget cards before unregistering from
            // EventBus.
            cordovaWebView!!.cookieManager?.clearCookies()
        }
        //更新微应用卡片
        ModuleBean.getInstance(context).getWidgetsWithCardInfo()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleChangeEvent) {
        // Reloads through loadModule only when the changed module matches the open one.
        if (module != null && event.module != null && module?.identifier == event.module.identifier) {
            loadModule()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before any loading starts, so progress and fail events raised during
        // loadModule are received.
        EventBus.getDefault().register(this)
        if (cordovaWebView != null) {
            cordovaWebView!!.cookieManager?.setCookiesEnabled(true)
        }
        parseArguments()
        // For an H5 module URL, url is replaced by its filled form, the identifier is taken from
        // the URL when missing, and the URL's extras are stored for that identifier.
        if (!url.isNullOrBlank() && WebHelper.isH5Module(fillInUrl(url).also { url = it })) {
            try {
                identifier = if (TextUtils.isEmpty(identifier)) WebHelper.getIdentifierByUrl(url) else identifier
                val extras = WebHelper.getExtraByUrl(url)
                if (extras != null) PluginBean.getInstance(context).setExtras(identifier, extras)
            } catch (e: Exception) {
                MLog.e(e)
            }

        }
        // Module mode needs a non-empty identifier. A missing argument reads as "", so such pages
        // load in URL mode.
        isModuleMode = if (identifier != null && identifier!!.isNotEmpty()) true else false
        if (isModuleMode) {
            MLog.d("Open H5 identifier: $identifier")
            val hActivity = activity
            // The action bar is hidden for module pages shown outside the main activity.
            if (hActivity != null && hActivity !is MainActivity) {
                if (hActivity is AppCompatActivity) {
                    hActivity.supportActionBar?.hide()
                }
            }
            initModule()
            loadModule()
        } else {
            loadUrl()
        }

        // Both fields are null only when there is no arguments bundle, because parseArguments
        // defaults missing keys to "".
        if (url == null && identifier == null) {
            McEmptyLayout.bindTarget(view.findViewById<RelativeLayout>(R.id.container))
                    .setStateAppearance(3,
                            com.gedc.waychat.R.string.module_no_right,
                            com.gedc.waychat.R.drawable.mc_ic_empty_layout_no_notice)
        }

        val overflow = view.findViewById<ImageView>(com.gedc.waychat.R.id.action_overflow)
        overflow?.setOnClickListener {
            // The overflow and close buttons forward to AppBrandNavigation and need the activity
            // and web view to exist when tapped.
            AppBrandNavigation.actionOverflow(activity!!, systemWebView!!, "", isModuleMode, true)
        }

        val close = view.findViewById<ImageView>(com.gedc.waychat.R.id.action_close)
        close?.setOnClickListener {
            AppBrandNavigation.actionClose(activity!!)
        }
    }

    // Missing keys give "" or false, and everything is null or false when arguments is null.
    // Values set through the setters beforehand are overwritten here.
    open fun parseArguments() {
        url = arguments?.getString(CordovaFragment.EXTRA_URL, "")
        title = arguments?.getString(CordovaFragment.EXTRA_TITLE, "")
        identifier = arguments?.getString(CordovaFragment.EXTRA_IDENTIFIER, "")
        h5File = arguments?.getString(CordovaFragment.EXTRA_H5FILE, "")
        updateCheck = arguments?.getBoolean(CordovaFragment.EXTRA_UPDATE_CHECK, false)?:false
        autoAdd = arguments?.getBoolean(CordovaFragment.EXTRA_AUTO_ADD, false)?:false
    }

    fun setAutoAdd(autoAdd: Boolean) {
        this.autoAdd = autoAdd
    }

    fun setCordovaListener(cordovaListener: McCordovaBase.Companion.WebTitleCallback?) {
        this.cordovaListener = cordovaListener
    }

    fun setH5File(h5File: String?) {
        this.h5File = h5File
    }

    // onViewCreated overwrites this from the arguments. openExitsModule uses setUrl after that,
    // just before loadUrl.
    fun setIdentifier(identifier: String?) {
        this.identifier = identifier
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setUpdateCheck(updateCheck: Boolean) {
        this.updateCheck = updateCheck
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun showFloatBackBtn() {
        val view = this.view
        if (view != null) {
            val layout = view.findViewById<ImageView>(R.id.float_back)
            if (layout != null) {
                layout.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Every state except 3 keeps the panel visible. State 3 opens the module. State 5 shows
        // progress, so 40 gives "<loading text>40%". States 6 and 1 show waiting and load-failure
        // text, and 2 and all other states show installing.
        if (module != null && module!!.identifier == event.moduleId) {
            val layout = view?.findViewById<RelativeLayout>(R.id.update_module_panel)
            if (layout != null) {
                layout.visibility = if (event.state == 3) View.GONE else View.VISIBLE
            }
            when (event.state) {
                6 -> {
                    val viewTip = view?.findViewById<TextView>(R.id.process_tv)
                    if (viewTip != null) {
                        viewTip!!.setText(com.gedc.waychat.R.string.waiting)
                    }
                }
                5 -> {
                    val viewTip = view?.findViewById<TextView>(R.id.process_tv)
                    if (viewTip != null) {
                        viewTip!!.setText(getString(com.gedc.waychat.R.string.p_web_loading_process) + event.progress + "%")
                    }
                }
                2 -> {
                    val viewTip = view?.findViewById<TextView>(R.id.process_tv)
                    if (viewTip != null) {
                        viewTip!!.setText(com.gedc.waychat.R.string.app_installing)
                    }
                }
                3 -> {
                    updateCheck = false
                    openExitsModule(this.module)
                }
                1 -> {
                    val viewTip = view?.findViewById<TextView>(R.id.process_tv)
                    if (viewTip != null) {
                        viewTip!!.setText((com.branoro.wrap.R.string.tips_load_fail))
                    }
                }
                else -> {
                    val viewTip = view?.findViewById<TextView>(R.id.process_tv)
                    if (viewTip != null) {
                        viewTip!!.setText(com.gedc.waychat.R.string.app_installing)
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleFailEvent) {
        // A failed update for the open module closes the page.
        if (module != null && module?.identifier == event.module.identifier) {
            finishPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatingMapLocationEvent?) {
        MLog.d("locationing ModuleWebActivity onEvent UpdatingMapLocationEvent " + AppUtil.getProcessName())
        if (cordovaWebView != null) {
            // Pushes the location into the page as a mideaUpdateLocation call with the JSON
            // object; a null event passes the text "null".
            cordovaWebView?.sendJavascript("javascript:mideaUpdateLocation(" + event?.jsonObject.toString() + ")")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshWebEvent?) {
        if (systemWebView != null) {
            // Reloads the current page, keeping any cookies already written.
            systemWebView!!.reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IdmInfo.RefreshEvent) {
        //刷新所有页面的cookies
        for (host in cookieHost) {
            refreshCookies(host)
        }
    }

    // The same key name is used for the URL parameter in fillInUrl and for the cookie in
    // refreshCookies.
    private fun tokenKey(): String {
        return "accessToken"
    }


    // Subclasses return true to pad the layout below the status bar.
    open fun showStatusBarPadding(): Boolean {
        return false
    }

    // The keys are shared by newInstance and parseArguments; newInstance stores all six values.
    companion object FragmentFactory {

        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_IDENTIFIER = "identifier"
        const val EXTRA_H5FILE = "h5File"
        const val EXTRA_UPDATE_CHECK = "updateCheck"
        const val EXTRA_AUTO_ADD = "autoAdd"
        @JvmStatic
        fun newInstance(title: String?, url: String?, identifier: String?, h5File: String?, updateCheck: Boolean,
                        autoAdd: Boolean): CordovaFragment {
            val fragment = CordovaFragment()
            val arg = Bundle()
            arg.putString(EXTRA_TITLE, title)
            arg.putString(EXTRA_URL, url)
            arg.putString(EXTRA_IDENTIFIER, identifier)
            arg.putString(EXTRA_H5FILE, h5File)
            arg.putBoolean(EXTRA_UPDATE_CHECK, updateCheck)
            arg.putBoolean(EXTRA_AUTO_ADD, autoAdd)
            fragment.arguments = arg
            return fragment
        }
        /**
         * 响应内置页面中的URL，替换掉占位符
         *
         */
        @JvmField
        val QUERY_PARAM_APPKEY = "\$base_appkey"
        /**
         * The backslash stops Kotlin string interpolation, so each value is the literal text
         * starting with a dollar sign that fillInUrl searches for.
         */
        @JvmField
        val QUERY_PARAM_USERNAME = "\$username"
        @JvmField
        val QUERY_PARAM_MAM_TOKEN = "\$mam_token"
        @JvmField
        val QUERY_PARAM_LANGUAGE = "\$language"

    }

}
