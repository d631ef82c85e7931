/*
 * Hosts a web page inside a CordovaFragment, configures it from intent extras, and connects the
 * page's callbacks to the toolbar, the share menu, back navigation and the window's fullscreen
 * flags. onCreate parses the extras first and then tries to fetch an auth code through
 * CustomProvider. Whether that request succeeds, fails or is skipped for missing credentials, it
 * ends in initCordovaFragment, which creates the fragment, looks up service info and registers a
 * download receiver. The share menu item runs jsStr in the page, merges the returned JSON into the
 * share fields, starts the share activity and sends its result through
 * McShareActivity.parseResult. shareRange also decides whether that menu is inflated at all.
 */
package com.drarezo.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife

import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.app.activity.ModuleDetailActivity
import com.drarezo.app.custom.CustomProvider
import com.drarezo.appbrand.AppBrandUI
import com.drarezo.appbrand.FloatButton
import com.drarezo.appbrand.FloatCorner
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.share.McShareActivity
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.bean.ShortcutHelper
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.ResUtils
import com.drarezo.util.RomUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.commonui.CommonApplication
import com.branoro.commonui.model.H5WalletInfo
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.AttachmentBean
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.plugin.MideaCommonListener
import com.branoro.model.MenuInfo
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.type.MainFromType
import com.branoro.utils.FragmentUtil
import com.branoro.web.McModuleWeb

import com.drarezo.statusbar.StatusBarHelper
import com.drarezo.base.TipsDialogDelegate
import app.eventbus.web.WebViewHelper
import app.share.ShareCallback
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import java.util.HashMap

/**
 * Several interface overrides (goBack, logout, exit, hideTitle, showTitle) post their view work to
 * the main thread through runOnUiThread or observeOn(mainThread) before touching the activity.
 */
open class McCordovaActivity : McCordovaBase(), MideaCommonListener, McModuleWeb {

    /**
     * Read only by the share-result callbacks onShow and onHide; while it is null, both callbacks
     * do nothing.
     */
    var moduleInfo: ModuleInfo? = null

    private var identifier: String? = null
    /**
     * Filled from the page's JSON in handlerJsResult and passed on in the share bundle; optString
     * yields an empty string when the key is missing, so after one share attempt this is empty
     * rather than null.
     */
    var wxUrl: String? = null
        private set
    private var content: String? = null
    private var shareTitle: String? = null
    private var attachmentReceiver: AttachmentBroadcastReceiver? = null

    /**
     * Listens for DownloadManager completion broadcasts; a missing id extra reads as 0, and only
     * ids that AttachmentBean reports as valid trigger a status query.
     */
    class AttachmentBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            if (AttachmentBean.getInstance(c).isValidDownloadId(id)) {
                AttachmentBean.getInstance(c).queryDownloadStatus(id)
            }
        }
    }

    private var imageUrl: String? = null
    private var titleWeb: String? = null
    private var url: String? = null
    /**
     * Passed unchanged to CordovaFragment.newInstance together with autoAdd.
     */
    private var updateCheck = false
    private var autoAdd = false
    /**
     * Set from the "sid" extra or from onProgressChanged; while null, getServiceInfo does nothing
     * and handlerJsResult skips its service-based fallbacks.
     */
    private var serviceNoId: Int? = null
    private var serviceInfo: ServiceInfo? = null

    private var title: String? = null
    private var h5File: String? = null
    var h5WalletInfo: H5WalletInfo? = null
        private set

    private var from = From.MAIN
    /**
     * Defaults to 2. EXTRA_SHARE_OPT_HIDE (-100) hides the menu, 0 or -100 from the extras removes
     * it, -1 stops share() from running, and 0, -1 or -100 keep the page's JSON from overwriting
     * the value.
     */
    private var shareRange = 2

    private var fragment: CordovaFragment? = null

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    /**
     * Every path ends in initCordovaFragment, so the page opens even without an auth code: an
     * exception from MucSdk.uid(), an empty credential, a request error or a successful response.
     * The last password is DES-encrypted with the app key before it is sent.
     */
    private fun getAuthCode() {
        var uid: String?
        try {
            uid = MucSdk.uid()
        } catch (e: Exception) {
            e.printStackTrace()
            initCordovaFragment()
            return
        }
        val encodePassWord = AlgorithmUtils.DES.encryptString(MucSdk.appKey(), MucSdk.getInstance().lastPassword())
        val accessToken: String = MucSdk.accessToken()
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(encodePassWord) || TextUtils.isEmpty(accessToken)) {
            initCordovaFragment()
            return
        }
        // bindToLifecycle ties the request to the activity, and doOnDispose hides the loading
        // dialog if the request is cancelled that way.
        CustomProvider
                .getInstance()
                .provideCustomClient(applicationContext)
                .getAuthCode(uid, encodePassWord, "", accessToken)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doOnError { hideTipsDialog(); initCordovaFragment() }
                .doOnDispose { hideTipsDialog() }
                .subscribe { result ->
                    hideTipsDialog()
                    // The auth code is stored before initCordovaFragment is called, so it is
                    // already set when the fragment is created.
                    if (result != null && result.data != null) {
                        CustomProvider.getInstance().setAuthCode(result.data!!["authCode"])
                    }
                    initCordovaFragment()
                }
    }

    /**
     * Builds the fragment from the fields parseExtras filled, so it must run after parseExtras. It
     * also registers a fresh AttachmentBroadcastReceiver, and onDestroy unregisters the one held
     * in attachmentReceiver.
     */
    private fun initCordovaFragment() {
        fragment = CordovaFragment.newInstance(title, url, identifier, h5File, updateCheck, autoAdd)
        fragment?.setCordovaListener(object : McCordovaBase.Companion.WebTitleCallback {
            override fun onPageStarted() {
                runOnUiThread { this@McCordovaActivity.finish() }
            }

            override fun onPageFinished() {
                // Each call flips the requested orientation away from the current one: portrait
                // becomes landscape, and any other orientation becomes portrait.
                requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }

            override fun hideTitle() {
                // When from is WEB_NO_TITLE the toolbar stays as parseExtras left it, so page
                // requests to hide or show it are ignored.
                if (from != From.WEB_NO_TITLE) {
                    this@McCordovaActivity.hideTitle()
                }
            }

            @SuppressLint("RestrictedApi")
            override fun onReceivedTitle(receiveTitle: String?) {
                // The title is saved even when the toolbar is not updated, because handlerJsResult
                // uses it as the fallback share content for service pages.
                titleWeb = receiveTitle
                val actionBar = supportActionBar
                if (actionBar != null) {
                    if (actionBar.isShowing && from != From.WEB_NO_TITLE) {
                        setToolbarTitle(receiveTitle)
                        if (!TextUtils.isEmpty(receiveTitle)) {
                            actionBar.show()
                        }

                        // Rebuilds the options menu, so onCreateOptionsMenu runs again with the
                        // current shareRange.
                        actionBar.invalidateOptionsMenu()
                    }
                }
            }

            override fun showTitle() {
                if (from != From.WEB_NO_TITLE) {
                    this@McCordovaActivity.showTitle()
                }
            }

            override fun onProgressChanged(serviceNoId: Int) {
                this@McCordovaActivity.serviceNoId = serviceNoId
            }
        })
        // The fragment replaces whatever is in R.id.framelayout. The service lookup runs only now,
        // after serviceNoId may have been set from the extras.
        FragmentUtil.replaceFragment(supportFragmentManager, fragment, R.id.framelayout)
        getServiceInfo()
        attachmentReceiver = AttachmentBroadcastReceiver()
        registerReceiver(attachmentReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    fun h5LoginCallBack(appId: String?) {
    }

    /**
     * Back first walks the web history; at the first page it calls exit(), which finishes the
     * activity. If the fragment or its web view is null, nothing happens at all.
     */
    override fun goBack() {
        this.runOnUiThread {
            if (fragment != null) {
                val webView = fragment!!.getCordovaWebView()
                webView?.run {
                    if (canGoBack()) {
                        backHistory()
                    } else {
                        exit()
                    }
                }
            }
        }

    }

    /**
     * The order of these steps matters. A non-empty identifier resets from to MAIN, but hideTitle
     * has already run for WEB_NO_TITLE. A wallet info url replaces the "url" extra. url must be
     * read before shareRange, because the shareRange check looks at it.
     */
    private fun parseExtras() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            from = if (extras.containsKey("from")) {
                extras.getSerializable("from") as From? ?: From.MAIN
            } else From.MAIN
            if (from == From.WEB_NO_TITLE) {
                hideTitle()
            }
            if (extras.containsKey("identifier")) {
                identifier = extras.getString("identifier")
                if (!TextUtils.isEmpty(identifier)) {
                    from = From.MAIN
                }
            }
            if (extras.containsKey("url")) {
                url = extras.getString("url")
            }
            // a wallet page comes with its address and, posted, its form (WebHelper's h5WalletInfo)
            h5WalletInfo = extras.getSerializable(WebHelper.H5_WALLET_INFO_EXTRA) as H5WalletInfo?
            h5WalletInfo?.let { url = it.url }
            if (extras.containsKey("title")) {
                title = extras.getString("title")
            }

            if (extras.containsKey("h5File")) {
                h5File = extras.getString("h5File")
            }
            if (extras.containsKey("content")) {
                content = extras.getString("content")
            }
            if (extras.containsKey("imageUrl")) {
                imageUrl = extras.getString("imageUrl")
            }
            // The url check applies only when a shareRange extra is present. For example,
            // shareRange 2 with a url containing "mcshowshare=false" becomes -100, and the menu is
            // removed.
            if (extras.containsKey("shareRange")) {
                shareRange = extras.getInt("shareRange")
                if (url != null && url!!.contains("mcshowshare=false")){
                    shareRange = EXTRA_SHARE_OPT_HIDE
                }
                if(shareRange == EXTRA_SHARE_OPT_HIDE || shareRange ==0){
                    removeMenu()
                }
            }
            if (extras.containsKey("sid")) {
                val sid = extras.getString("sid", null)
                // Only a digit-only sid is accepted: "12" becomes 12, while "a1" or a blank value
                // leaves serviceNoId unchanged.
                if (!(sid.isNullOrBlank()) && TextUtils.isDigitsOnly(sid)) {
                    serviceNoId = sid.toInt()
                }
            }
            if (extras.containsKey("userAgent")) {
                userAgentType = extras.getSerializable("userAgent") as UserAgentType
            }
            if (extras.containsKey("updateCheck")) {
                updateCheck = extras.getBoolean("updateCheck")
            }
            // Only the presence of the key matters; its value is never read.
            if (extras.containsKey("disableToolbarElevation")) {
                disableToolbarElevation()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    toolbar?.elevation = 0.0f
                }
            }

            if (extras.containsKey("autoAdd")) {
                autoAdd = extras.getBoolean("autoAdd", false)
            }
        }
    }

    /**
     * After setting the sentinel, the menu is invalidated so that onCreateOptionsMenu inflates
     * nothing.
     */
    fun removeMenu() {
        shareRange = EXTRA_SHARE_OPT_HIDE
        supportInvalidateOptionsMenu()
    }

    private var userAgentType = UserAgentType.Unknown

    /**
     * Runs only for a positive id. The callback may arrive on another thread, so the toolbar
     * updates are posted with runOnUiThread. The service title becomes both shareTitle and the
     * toolbar title.
     */
    private fun getServiceInfo() {
        if (serviceNoId != null) {
            if (serviceNoId!! > 0) {
                ServiceBean.getInstance().fetchSubscribe(serviceNoId.toString(), object : ServiceBean.GetServiceInfoCallBack {
                    override fun callBack(info: ServiceInfo?, result: Result<Any>?) {
                        serviceInfo = info
                        if (serviceInfo != null) {
                            shareTitle = serviceInfo!!.title
                            runOnUiThread {
                                setToolbarTitle(shareTitle)
                                if (!TextUtils.isEmpty(shareTitle) && supportActionBar != null) {
                                    supportActionBar!!.show()
                                }
                                supportInvalidateOptionsMenu()
                            }
                        }
                    }
                }, false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // The menu is cleared first, so repeated invalidation never stacks duplicate items;
        // service_detail is inflated only while sharing is not hidden.
        menu.clear()
        if (shareRange != EXTRA_SHARE_OPT_HIDE) {
            inflater.inflate(com.branoro.wrap.R.menu.service_detail, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val pluginId = item.itemId
        // Evaluates jsStr in the page and passes the result to handlerJsResult; share() then runs
        // only if the page is not loading and shareRange is not -1. When there is no web view, the
        // item is still reported as handled.
        if (pluginId == com.branoro.wrap.R.id.action_more) {
            fragment?.webView?.let {
                WebViewHelper.evaluateJavascript(it, jsStr, ValueCallback { value ->
                    handlerJsResult(value!!, Runnable {
                        if (shareRange != -1) {
                            share()
                        }
                    })
                })
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The script result arrives wrapped in quotes with escaped quotes inside. For example,
     * "{\"title\":\"A\"}" becomes "{"title":"A"}" after the replace, and stripping the first and
     * last characters leaves {"title":"A"}. An empty result runs nothing.
     */
    private fun handlerJsResult(str: String, runnable: Runnable) {
        var json: JSONObject? = null
        try {
            if (!TextUtils.isEmpty(str)) {
                try {
                    // The script result arrives as a quoted string with escaped JSON inside
                    val result = str.replace("\\\"", "\"")
                    val m = JSONObject(result.substring(1, result.length - 1))
                    json = m
                    // When loading is 1, a toast is shown and the method returns; the finally
                    // block sees the same flag and skips the runnable, so no share starts.
                    val isLoading = if (json!!.optInt("loading") == 1) true else false
                    if (isLoading) {
                        ToastUtils.showShort(getContext(), com.branoro.wrap.R.string.loading)
                        return
                    }
                    wxUrl = json!!.optString("wxUrl")
                    if (!TextUtils.isEmpty(json!!.optString("title"))) {
                        title = json!!.optString("title")
                    }
                    if (!TextUtils.isEmpty(json!!.optString("description"))) {
                        content = json!!.optString("description")
                    }
                    if (!TextUtils.isEmpty(json!!.optString("shortcutIcon"))) {
                        imageUrl = json!!.optString("shortcutIcon")
                    }
                    // The page's value is used only when shareRange is not already locked at 0, -1
                    // or -100 and no shareRange extra was given. optInt returns 0 for a missing
                    // key, so a page without shareRange turns the default 2 into 0, which then
                    // locks it.
                    if (shareRange != 0 && -1 != shareRange && shareRange != EXTRA_SHARE_OPT_HIDE) {
                        if (getIntent().getExtras() != null) {
                            if (!getIntent().getExtras()!!.containsKey("shareRange")) {
                                shareRange = json!!.optInt("shareRange")
                            }
                        } else {
                            shareRange = json!!.optInt("shareRange")
                        }
                    }
                    // For service pages, empty image and title fall back to the service's icon and
                    // title, and empty content falls back to the page title from onReceivedTitle.
                    if (serviceNoId != null) {
                        if (TextUtils.isEmpty(imageUrl) && serviceInfo != null) {
                            imageUrl = serviceInfo?.icon
                        }
                        if (TextUtils.isEmpty(title) && serviceInfo != null) {
                            title = serviceInfo?.title
                        }
                        if (serviceInfo != null) {
                            shareTitle = serviceInfo?.title
                        }
                        if (TextUtils.isEmpty(content)) {
                            content = titleWeb
                        }
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = fragment?.webView?.title
                    }
                    if (serviceNoId == null || !TextUtils.isEmpty(url) && !url!!.contains("midea")) {
                        title = json!!.optString("title")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // This runs after a JSONException too, so the share goes ahead with whatever
                    // fields were set before the error.
                    if (json?.optInt("loading") != 1) runnable.run()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Sends the share request as an implicit intent whose action is the package name plus
     * ".share". The answer returns through onActivityResult under REQUEST_SHARE. The token is
     * removed from the current page URL before it is shared.
     */
    private fun share() {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("content", content)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("wxUrl", wxUrl)
        bundle.putString("sid", if (serviceNoId == null) null else serviceNoId.toString())
        bundle.putString("sharePageTitle", title)
        bundle.putInt("shareRange", shareRange)
        bundle.putString("url", removeToken(getWebView().url))
        val intent = Intent(packageName + ".share")
        intent.putExtras(bundle)
        startActivityForResult(intent, REQUEST_SHARE)
    }

    // Replaces the access token in the shared URL with a placeholder
    private fun removeToken(url: String?): String? {
        try {
            if (url.isNullOrEmpty()) {
                return ""
            }
            val token = MucSdk.accessToken()
            // The "$" is concatenated separately so that Kotlin does not read $mam_token as a
            // string template. For example, "...?t=abc" with the token "abc" becomes
            // "...?t=$mam_token". If an exception is thrown, the URL is returned unchanged.
            return url!!.replace(token, "$" + "mam_token")
        } catch (e: Exception) {

        }
        return url
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The overlay-permission result is handled first and returns without calling super. If
        // permission was granted, the float button is shown with the float corner view's bundle
        // and the activity finishes; otherwise the whole task is closed.
        if (requestCode == RomUtils.ALERT_WINDOW_REQUEST_CODE) {
            if (RomUtils.checkFloatWindowPermission(this@McCordovaActivity)) {
                setSkipResumeFlag(true)
                val corner = this@McCordovaActivity.window.decorView.findViewById<FloatCorner>(R.id.p_appbrand_float_corner)
                FloatButton.show(context, corner!!.bundle!!)
                finish()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask()
                } else {
                    this@McCordovaActivity.finishAffinity()
                }
            }
            return
        }

        handleShareResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
    }

    private fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful share result with data is parsed. Each callback maps a choice made on
        // the share screen to an action here.
        if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK && data != null) {
            McShareActivity.parseResult(data, object : ShareCallback {
                override fun onShow() {
                    moduleInfo?.run {
                        ShortcutHelper.requestAddShortcut(context, this)
                    }
                }

                override fun onMenuChosen(menu: MenuInfo?) {
                    // Calls the page's global onOptionsItemSelected function with the chosen menu
                    // serialized by Gson as its argument, for example
                    // onOptionsItemSelected({...}).
                    WebViewHelper.evaluateJavascript(getWebView(), "onOptionsItemSelected(${Gson().toJson(menu)})", null)
                }

                override fun onLoading(exit: Boolean) {
                    // These branches act only when the running instance is also an AppBrandUI; for
                    // a plain McCordovaActivity this callback does nothing.
                    if (this@McCordovaActivity is AppBrandUI) {
                        if (exit) {
                            FloatButton.showAndBindTarget(this@McCordovaActivity)
                        } else {
                            this@McCordovaActivity.showTips(TipsDialogDelegate.TYPE_SUCCESS, this@McCordovaActivity.getString(R.string.p_appbrand_minimize_canceled))
                            FloatButton.hideAndUnbindTarget(this@McCordovaActivity)
                        }
                    }
                }

                override fun onHide() {
                    moduleInfo?.run {
                        ModuleDetailActivity.start(context, this)
                    }
                }

                override fun onReload() {
                    getWebView().reload()
                }

            })
        }
    }

    /**
     * Back is sent to goBack instead of super, so the web history is used first.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Called only when the activity handles orientation changes itself; otherwise Android
     * recreates it. Landscape switches to fullscreen, portrait leaves fullscreen, and other
     * orientations leave the flags unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {//切换到横屏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {//切换到竖屏

                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cordova)
        ButterKnife.bind(this)
        // parseExtras must come before getAuthCode, because every path of getAuthCode builds the
        // fragment from the parsed fields.
        parseExtras()
        getAuthCode()
    }

    fun umengEvent(params: HashMap<String, String>?, value: Int) {

    }

    fun doAfterWebServiceBinding() {}

    fun adapterScreenSize(): Boolean {
        return false
    }

    open fun setH5CallbackFunction(h5CallbackFunction: String) {}

    /**
     * Does nothing when the fragment or its web view is missing; getWebView, by contrast, uses !!,
     * so it requires both to exist.
     */
    override fun evaluateJavascript(js: String?, callback: ValueCallback<String>?) {
        fragment?.webView?.let {
            WebViewHelper.evaluateJavascript(it, js, callback)
        }
    }

    open fun setSkipResumeFlag(flag: Boolean) {
    }

    override fun getWebView(): WebView {
        return fragment!!.webView!!
    }

    override fun onDestroy() {
        // Unregisters only if initCordovaFragment has registered a receiver.
        attachmentReceiver?.run {
            unregisterReceiver(this)
        }
        super.onDestroy()
    }

    override fun initActionbar(toolbar: Toolbar) {
        super.initActionbar(toolbar)
        // The close button calls finish() directly and skips the web history, while the navigation
        // button goes through goBack. Both click streams are bound to the lifecycle, and their
        // errors are logged with MLog.e.
        val closeButton = AppCompatImageButton(context, null, com.branoro.oss.R.attr.toolbarNavigationButtonStyle).apply {
            setImageResource(R.drawable.ic_chat_org_close)
            setColorFilter(ResUtils.getAttrColor(this@McCordovaActivity.context, com.branoro.wrap.R.attr.actionbarIconColor), PorterDuff.Mode.SRC_IN)
        }
        RxView.clicks(closeButton)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, MLog::e)
        // Placed at the start of the toolbar with a 50dp width, converted to pixels with
        // SizeUtils.
        toolbar.addView(closeButton, Toolbar.LayoutParams(SizeUtils.dp2px(context, 50f), Toolbar.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        })

        if (getNavigationButton() != null) {
            RxView.clicks(getNavigationButton())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ goBack() }, MLog::e)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null strings are stored as "" and a null serviceNoId as 0, so they come back non-null
        // after a restore. For example, a missing sid returns as 0, which getServiceInfo skips
        // because it is not positive.
        outState.run {
            putString("identifier",identifier?:"")
            putSerializable("from",from)
            putString("url",url?:"")
            putString("title",title?:"")
            putString("content",content?:"")
            putString("imageUrl",imageUrl?:"")
            putInt("shareRange",shareRange)
            putInt("sid",serviceNoId?:0)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Android calls this after onStart, so these values replace the ones parseExtras read from
        // the intent in onCreate.
        super.onRestoreInstanceState(savedInstanceState)
       savedInstanceState.run {
           identifier = getString("identifier")
           from = this.getSerializable("from") as From
           url = this.getString("url")
           title = this.getString("title")
           content = this.getString("content")
           imageUrl = this.getString("imageUrl")
           shareRange = this.getInt("shareRange")
           serviceNoId = this.getInt("sid")
       }
    }

    override fun logout() {
        runOnUiThread {
            // doFinally posts LogoutEvent whether the logout completes or fails, and the activity
            // finishes right away without waiting for either.
            CommonApplication.getApp().logout().doFinally { EventBus.getDefault().post(LogoutEvent()) }
                    .subscribe()
            finish()
        }
    }

    override fun exit() {
        runOnUiThread { finish() }
    }

    override fun setFrom(noTitle: Boolean) {
        // Only switches between WEB and WEB_NO_TITLE; from stays MAIN when it is MAIN. The toolbar
        // itself is not touched here; only later title callbacks read the new value.
        if (from == From.WEB || from == From.WEB_NO_TITLE) {
            from = if (noTitle) {
                From.WEB_NO_TITLE
            } else {
                From.WEB
            }
        }
    }

    override fun showFloat() {
        if (fragment != null) {
            fragment?.showFloatBackBtn()
        }
    }

    override fun hideFloat() {
        if (fragment != null) {
            fragment?.hideFloatBackBtn()
        }
    }

    override fun setStatusBarColor(color: Int) {
        StatusBarHelper.setStatusBarColor(this, color)
    }

    override fun hideTitle() {
        // Observable.just moves the work onto the main thread, so this can be called from any
        // thread; nothing happens if the activity is already finishing or the subscription was
        // disposed.
        Observable.just(true)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (activity != null && !activity!!.isFinishing) {
                        getSupportActionBar()?.hide()
                    }
                }, { MLog.e(it) })
    }

    override fun showTitle() {
        Observable.just(true)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (activity != null && !activity!!.isFinishing) {
                        getSupportActionBar()?.show()
                    }
                }, { MLog.e(it) })
    }

    override fun showMenu() {
        MLog.d("showMenu")
    }

    open fun loadUrl(url: String?) {
        if (getWebView() != null) {
            // url must not be null, because the !! throws before the page is loaded.
            getWebView().loadUrl(url!!)
        }
    }

    override fun finish() {
        val bundle = intent.extras
        bundle?.run {
            // Only the presence of REQUEST_AD_KEY matters. Every way of finishing, including the
            // close button, exit and logout, then opens the main screen after a background
            // auto-login, or the login screen when canLogin is false.
            if (containsKey(REQUEST_AD_KEY)) {
                if (MucSdk.canLogin()) {
                    MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe()
                    MainActivity.intent(this@McCordovaActivity).from(MainFromType.SPLASH).start()
                } else {
                    LoginActivity.intent(this@McCordovaActivity).start()
                }
            }
        }
        super.finish()
    }

    companion object {
        /**
         * EXTRA_SHARE_OPT_HIDE is the shareRange value that hides the share menu, and
         * REQUEST_SHARE is the request code that handleShareResult matches.
         */
        const val EXTRA_SHARE_OPT_HIDE = -100
        const val REQUEST_SHARE = 2020
        const val REQUEST_AD = 2021
        const val EXTRA_TEXT_COLOR = "textColor"
        const val EXTRA_BACKGROUND_COLOR = "backgroundColor"
        const val REQUEST_AD_KEY = "request_ad_key"
    }
}
