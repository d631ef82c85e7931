/*
 * Hosts either a web page or a locally installed H5 module inside a Cordova-based fragment, and
 * starts loading it once the fragment is visible. The "url" argument goes to initByUrl, which
 * either treats it as a plain web address or looks up a module record by identifier, fetching the
 * widget list when no record exists. While firstLoad is still true, setUserVisibleHint or onResume
 * then call lazyLoad. Loading opens a remote URL, an installed index file or another app.
 * Event-bus callbacks resume or abandon module loads, and navigations are filtered for markers,
 * with user, token and language values filled into URLs and a cookie.
 */
package com.drarezo.found.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.URLParser;
import com.drarezo.webcore.McWebView;
import com.drarezo.webcore.McWebViewChromeClient;
import com.drarezo.webcore.McWebViewClient;
import com.drarezo.webcore.McWebViewEngine;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.events.TitleBarEvent;
import com.branoro.fragment.MideaCordovaFragment;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.bean.AfterGetWidgets;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.web.WebAidlManger;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.chat.MimeUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Its shared state is moduleInfo, url and firstLoad. initByUrl fills the first two, lazyLoad reads
 * them, and onPageFinished clears firstLoad so later visibility changes do not reload the page.
 */
public class FoundWebFragment extends MideaCordovaFragment {
    @BindView(R.id.drag_layout)
    public RelativeLayout drag_layout;
    @BindView(R.id.loading_tv)
    public TextView loading_tv;
    @BindView(com.branoro.wrap.R.id.container)
    public RelativeLayout container;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.loading_layout)
    public View loadingLayout;
    @BindView(R.id.loading_pb)
    public ProgressBar loadingPb;
    @BindView(R.id.mc_common_title_rl)
    public View mc_common_title_rl;
    /**
     * Stays true until a page finishes loading. While it is true, becoming visible or resuming
     * with a known module starts a load, and resetLoad sets it back to true.
     */
    public boolean firstLoad = true;
    /**
     * Supplies the agent template that afterViews formats with the app version and the language.
     */
    public UserAgentType userAgentType = UserAgentType.FOUND;
    /**
     * The Cordova view cast in afterViews; every loading path uses it, so it must be set before
     * any load runs.
     */
    public McWebView webView;
    public boolean loadFailed = false;
    /**
     * Describes what to load, branched on in loadModuleWeb: mod type 1 is a web URL, 0 is an
     * installed module file, and other values launch an external app.
     */
    public ModuleInfo moduleInfo;
    public String url;
    /**
     * Extras parsed from a non-web URL; loadModule hands them to the plugin store under the module
     * identifier before loading.
     */
    public String h5ExtraStr;


    public class MyWebViewClient extends McWebViewClient {

        public MyWebViewClient(McWebViewEngine engine) {
            super(engine);
        }

        /**
         * Marks the first load done and re-enables automatic image loading, which afterViews
         * switches off on devices before KitKat.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                firstLoad = false;
                if (webView.getSettings() != null) {
                    if (!webView.getSettings().getLoadsImagesAutomatically())//由于存在图片屏蔽功能，所以应该在页面加载完成后进行恢复图片
                        webView.getSettings().setLoadsImagesAutomatically(true);
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.i("overrideUrlLoading:" + url);
            try {
                // The raw URL is checked for special markers first. Only if none applies does the
                // parent client see the version with user, token and language filled in. Returning
                // true cancels the WebView's own navigation.
                if (overrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, fillInUrl(url))) {
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // The cross-process lookup failed, so the navigation is cancelled instead of
                // loading with unfilled values.
                return true;
            }
            return false;
        }
    }

    private String fillInUrl(String url) throws RemoteException {
        if (url == null)
            return url;
        boolean trusted = isTrustedHost(url);
        // When the URL contains corp.example or articleDetail, both parameters are set or added
        // without encoding. A failure here is logged and the URL is left as it was.
        if (trusted && (url.contains("corp.example") || url.contains("articleDetail"))) {
            try {
                URLParser urlParser = new URLParser(url);
                urlParser.updateParamsWithOutEncode("token", WebAidlManger.getInterface().getIApplication().getAccessToken());
                urlParser.updateParamsWithOutEncode("username", WebAidlManger.getInterface().getIApplication().getLastUid());
                url = urlParser.toStringWithOutEncode();
            } catch (Exception e) {
                MLog.e(e);
                e.printStackTrace();
            }
        } else {
            // Otherwise only parameters whose names already appear in the URL are updated, using
            // the encoding variant.
            if (trusted && url.contains("username")) {
                URLParser urlParser = new URLParser(url);
                urlParser.updateParams("username", WebAidlManger.getInterface().getIApplication().getLastUid());
                url = urlParser.toStringWithOutEncode();
            }
            if (trusted && url.contains("token")) {
                URLParser urlParser = new URLParser(url);
                urlParser.updateParams("token", WebAidlManger.getInterface().getIApplication().getAccessToken());
                url = urlParser.toStringWithOutEncode();
            }
        }
        if (url.contains("$username")) {
            url = url.replace("$username", WebAidlManger.getInterface().getIApplication().getLastUid());
        }
        if (url.contains("$mam_token")) {
            url = url.replace("$mam_token", WebAidlManger.getInterface().getIApplication().getAccessToken());
        }
        // The language falls back to "zh" when empty and is lowercased, so "EN" becomes "en". A
        // lookup error leaves the placeholder in place.
        if (url.contains("$language")) {
            try {
                String lang = WebAidlManger.getInterface().getIApplication().getLanguage();
                if (TextUtils.isEmpty(lang)) {
                    lang = "zh";
                }
                url = url.replace("$language", lang.toLowerCase());
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        return url;
    }

    /**
     * Matches the host exactly or as a subdomain, ignoring case. "x.corp.example" passes, while
     * "corp.example.other" and a URL with no host do not.
     */
    private boolean isTrustedHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null)
            return false;
        host = host.toLowerCase();
        return host.equals("corp.example") || host.endsWith(".corp.example");
    }

    public class MyWebChromeClient extends McWebViewChromeClient {

        public MyWebChromeClient(McWebViewEngine engine) {
            super(engine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        /**
         * Asks the user for coarse and fine location at runtime, then passes the result for the
         * page's origin with retain set, so the WebView keeps the answer.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            //定位授权
            new RxPermissions(FoundWebFragment.this.getActivity())
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(isGrant -> callback.invoke(origin, isGrant, true));
        }

        /**
         * A progress of 100 or more hides the bar. Below that, the bar shows the value and is made
         * visible if it was hidden.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            try {
                if (progress >= 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setProgress(progress);
                    if (!progress_bar.isShown())
                        progress_bar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }
    }

    private void handleLoadModule(String module) {
        if (TextUtils.isEmpty(module)) {
            ToastUtils.showShort(mContext, R.string.module_param_error);
            return;
        }
        loadingLayout.setOnClickListener(null);
        loadingPb.setVisibility(View.VISIBLE);
        loading_tv.setText(R.string.get_module_widgets);

    }

    /**
     * Lets the next visibility change or resume load the page again.
     */
    public void resetLoad() {
        this.firstLoad = true;
    }

    private void lazyLoad() {
        loadModule();
    }

    /**
     * Resolves moduleInfo from url if it is not yet set and stores any extras. It then branches on
     * the module type on the main thread: type 1 loads url directly, and other types must first
     * pass ModuleUIHelper.checkModule.
     */
    private void loadModule() {
        if (moduleInfo == null) {
            if (!TextUtils.isEmpty(url))
                initByUrl(url);
        }
        if (moduleInfo == null) {
            ToastUtils.showShort(mContext, R.string.module_not_exist);
        }
        if (!TextUtils.isEmpty(h5ExtraStr)) {
            PluginBean.getInstance(getActivity()).setExtrasStr(moduleInfo.getIdentifier(), h5ExtraStr);
        }

        Flowable.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (moduleInfo.getModType() == 1) {
                        loadUrl(url);
                        webView.setVisibility(View.VISIBLE);
                    } else if (ModuleUIHelper.checkModule(getActivity(), moduleInfo, false)) {
                        // A hidden module opens at once only if it is installed and not updatable.
                        // Otherwise an update is started, and the progress and change events below
                        // finish the load.
                        if (moduleInfo.isHidden()) {//判断是否应该跳入隐藏模块道里面
                            if (!moduleInfo.isUpdatable() && ModuleBean.getInstance(CommonApplication.getApp()).isExits(moduleInfo)) {
                                loadModuleWeb(moduleInfo);
                            } else {
                                ModuleBean.getInstance(CommonApplication.getApp()).update(moduleInfo);
                            }
                        } else {
                            loadModuleWeb(moduleInfo);
                        }
                    }
                });
    }

    /**
     * Makes the choice on the UI thread: type 0 opens the installed index file, type 1 the foreign
     * URL, and any other type launches the module's app.
     */
    private void loadModuleWeb(ModuleInfo moduleInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (moduleInfo.getModType() == 0) {
                    loadModuleWebInit(moduleInfo.getIdentifier());
                } else if (moduleInfo.getModType() == 1) {
                    loadUrl(moduleInfo.getForeignUrl());
                    webView.setVisibility(View.VISIBLE);
                } else {//跳转到其他应用
                    ModuleUIHelper.callForeignApp(getActivity(), moduleInfo);
                }
            }
        });
    }

    /**
     * Loads the module's local index file through the parent loader, which skips the token cookie
     * step of this class's loadUrl. If the module is not installed, the loading view switches to
     * its reload prompt.
     */
    private void loadModuleWebInit(String identifier) {

        if (ModuleBean.getInstance(CommonApplication.getApp()).isExits(moduleInfo)) {
            try {
                String indexFile = URL.getSDFile(identifier);
                super.loadUrl(indexFile);
                webView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MLog.e(e);
            }
        } else {
            finish();
        }
    }

    /**
     * Stores the address under "url", which getUrl reads once the view exists.
     */
    public static FoundWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        FoundWebFragment fragment = new FoundWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_web, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order matters: init creates appView, afterViews needs appView to obtain the WebView, and
     * only then does getUrl start resolving the address.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderPadding(drag_layout);
        init();
        afterViews();
    }

    @McAspect
    private void setHeaderPadding(RelativeLayout drag_layout) {
    }

    /**
     * Builds the Cordova web view and logs how long creation and the remaining setup take.
     */
    @Override
    public void init() {
        long effectiveInitializationStart = System.currentTimeMillis();
        appView = makeWebView();
        MLog.d("Cordova#makeWebView >>> time: %d", System.currentTimeMillis() - effectiveInitializationStart);
        effectiveInitializationStart = System.currentTimeMillis();
        createViews();
        // Initialises the view with its plugins and preferences only once, then hands the plugin
        // manager to the Cordova interface.
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());
        MLog.d("Cordova#init other >>> time: %d", System.currentTimeMillis() - effectiveInitializationStart);
    }


    /**
     * Attaches the WebView hidden until a load makes it visible, installs the two clients above
     * and enables the web features pages rely on.
     */
    public void afterViews() {
        webView = (McWebView) appView.getView();
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new MyWebViewClient(webView.getParentEngine()));
        webView.setWebChromeClient(new MyWebChromeClient(webView.getParentEngine()));
        container.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(true);//开启定位
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true); //设置支持javascript脚本支持弹框cs
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持JavaScript弹框。
        String dir = getContext().getFilesDir().getPath(); //获取本地缓存地址
        settings.setGeolocationDatabasePath(dir);
        //加上userAgent
        String mUserAgent = String.format(userAgentType.getAgent(), URL.APP_VERSION, LocaleHelper.getLanguage(getContext()));
        // The formatted agent is appended to the default string, as the default followed by
        // "/appLink " and the template output.
        String ua = settings.getUserAgentString() + String.format("/appLink %s", mUserAgent);
        MLog.d("ModuleWebActivity#UserAgent : %s", ua);
        settings.setUserAgentString(ua);
        // Below KitKat, images start disabled and onPageFinished turns them back on once the page
        // is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        getUrl();

    }

    /**
     * Reads the "url" argument. An empty value shows a toast, and missing arguments do nothing.
     */
    @McAspect
    private void getUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                initByUrl(url);
            } else {
                ToastUtils.showShort(mContext, "url is null!");
            }
        }
    }

    /**
     * Returns true when the URL was handled here and must not load in the WebView. Checks run in
     * order. The marker tests ignore case, but tel: and sms: do not. Any exception is logged and
     * the URL then loads normally.
     */
    private boolean overrideUrlLoading(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String mime = MimeUtils.getMimeType(url);
                // An exit marker closes the host activity.
                if (url.toLowerCase().contains("mc_exit")) {
                    getActivity().finish();
                    return true;
                } else if (url.toLowerCase().contains("mc_open_file")) {
                    // 跳过标记及其后的一个分隔字符
                    String str = "mc_open_file";
                    int index = url.indexOf(str);
                    String fileUrl = url.substring(index + str.length() + 1);
                    WebAidlManger.getInterface().getIAttachment().downloadFile1(fileUrl);
                    return true;
                } else if (url.toLowerCase().contains("mc_widget_identifier")) {

                    // The identifier comes from the extras JSON that the plugin interface extracts
                    // from the URL, and the matching module opens in a new web screen.
                    String str = WebAidlManger.getInterface().getIPlugin().getUrlExtras(url);
                    JSONObject extraJson = new JSONObject(str);
                    String identifier = extraJson.optString("mc_widget_identifier");
                    WebHelper.intent(getActivity())
                            .identifier(identifier)
                            .from(From.MAIN)
                            .start();
                    return true;
                } else if (url.toLowerCase().contains("com/map/mam/apps/download")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else if (url.contains("tel:")) {
                    // 跳转至拨号盘，
                    Intent contactIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(contactIntent);
                    return true;
                } else if (url.contains("sms:")) {
                    Intent contactIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(contactIntent);
                    return true;
                } else if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {

                    // For "mcwidgetidentifier:abc" the identifier is "abc". With nothing after the
                    // colon, the URL is left to load.
                    String text[] = url.split(":");
                    String identifier = null;
                    if (text.length >= 2) {
                        identifier = text[1];
                    }
                    if (TextUtils.isEmpty(identifier)) {
                        return false;
                    } else {
                        WebHelper.intent(getActivity())
                                .identifier(identifier)
                                .from(From.MAIN)
                                .start();
                        return true;
                    }

                }
                // PDF URLs that match no marker are consumed without loading.
                if (TextUtils.equals(mime, "application/pdf")) {
                    return true;
                }
            }

        } catch (Exception e) {
            MLog.e(e);
        }
        return false;
    }

    /**
     * Sets moduleInfo for the given url, then calls setUserVisibleHint(true) to trigger loading. A
     * web address becomes an in-memory type 1 module at once. Otherwise the identifier and extras
     * are parsed from the URL and the record is read from the database on an I/O thread. An empty
     * identifier stops with the reload prompt.
     */
    public void initByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        if (WebHelper.isWebUrl(url)) {
            moduleInfo = new ModuleInfo();
            moduleInfo.setModType(1);
            moduleInfo.setWidgetType(1);
            moduleInfo.setForeignUrl(url);
            setUserVisibleHint(true);
        } else {
            try {
                final String finalIdentifier = WebHelper.getIdentifierByUrl(url);
                JSONObject extra = WebHelper.getExtraByUrl(url);
                if (extra != null)
                    h5ExtraStr = extra.optString("extras");
                if (TextUtils.isEmpty(finalIdentifier)) {
                    MLog.e(getString(R.string.module_param_error));
                    finish();
                    return;
                }
                // bindToLifecycle drops the result once the fragment's lifecycle ends, so no load
                // starts after that.
                Observable.just(finalIdentifier)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String identifier) throws Exception {
                                // True means the record is absent locally and must be fetched.
                                moduleInfo = ModuleDao.getInstance(CommonApplication.getApp()).queryForIdentifier(finalIdentifier);
                                if (moduleInfo == null) {
                                    return true;
                                }
                                return false;
                            }
                        })
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isRemoteGet -> {
                            if (isRemoteGet) {
                                // Refreshes the widget list, then re-reads the record before
                                // triggering the load. The record may still be null, in which case
                                // setUserVisibleHint starts nothing.
                                ModuleBean.getInstance(CommonApplication.getApp()).getWidgets(new AfterGetWidgets() {
                                    @Override
                                    public void doAfter() {
                                        try {
                                            moduleInfo = ModuleDao.getInstance(CommonApplication.getApp()).queryForIdentifier(finalIdentifier);
                                            setUserVisibleHint(true);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, false);
                            } else {
                                setUserVisibleHint(true);
                            }
                        }, e -> MLog.e(e));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles progress for the current module only. State 3 loads it, states 2 and 6 show the
     * installing or waiting text, and any other state shows the downloading text followed by the
     * percentage, such as 40%.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModuleId())) {
            if (event.getState() == 3) {
                loadModuleWeb(moduleInfo);
            } else if (event.getState() == 2) {
                loading_tv.setText(R.string.app_installing);
                loading_tv.setVisibility(View.VISIBLE);
            } else if (event.getState() == 6) {
                loading_tv.setText(R.string.waiting);
                loading_tv.setVisibility(View.VISIBLE);
            } else {
                loading_tv.setText(getString(R.string.downloading) + event.getProgress() + "%");
                loading_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When a change arrives for the current module, hides the status text and opens its installed
     * index file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        if (moduleInfo != null) {
            if (event.getModule()!=null && moduleInfo.getIdentifier().equals(event.getModule().getIdentifier())) {
                loading_tv.setVisibility(View.GONE);
                loadModuleWebInit(moduleInfo.getIdentifier());
            }
        }
    }

    /**
     * A failed refresh for the current module switches the loading view to the reload prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModule().getIdentifier())) {
            finish();
        }
    }

    /**
     * Closes nothing; it only stops the spinner and shows the reload text.
     */
    public void finish() {
        loadingPb.setVisibility(View.GONE);
        loading_tv.setText(R.string.pdf_click_reload);
    }

    /**
     * Sticky, so the last posted title bar state applies as soon as the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TitleBarEvent titleBarEvent) {
        if (titleBarEvent.show) {
            //显示
            mc_common_title_rl.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            mc_common_title_rl.setVisibility(View.GONE);
        }
    }
    /**
     * Retries the first load on resume if a module is known and no page has finished loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad && moduleInfo != null) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Used as the load trigger throughout: a visible call with a known module and no finished page
     * runs lazyLoad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad && moduleInfo != null) {
            lazyLoad();
        }
    }

    /**
     * Every URL loaded through this override also writes the token cookie.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        setTokenInCookies();
    }

    /**
     * Accepts cookies, then writes "token=" plus the access token for the parent domain of the
     * fragment's url field. For host "m.a.com" the domain is ".a.com". A host without a dot sets
     * nothing, and errors such as a malformed URL are only printed.
     */
    private void setTokenInCookies() {
        try {
                CookieSyncManager.createInstance(getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                java.net.URL urlObj = new java.net.URL(url);
                String cookieName =  urlObj.getHost();
                if (cookieName != null && cookieName.contains(".")) {
                    int index = cookieName.indexOf(".");
                    cookieName = cookieName.substring(index);//以.作切割
                    String token = "token=" + MapSDK.getAccessToken();
                    cookieManager.setCookie(cookieName, token);//指定域
                    CookieSyncManager.getInstance().sync();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
