/*
 * Shows a web page in a fragment: either a locally installed H5 module found by identifier, or a
 * plain URL. Startup runs in stages. onViewCreated defers initCordova to the first idle moment of
 * the main looper. initCordova sets up the WebView and creates BindWebService, which waits for the
 * remote web service to connect, copies its interface handles into the fragment's fields and then
 * calls doAfterWebServiceBinding. That method sets cookies and branches on from: MAIN looks up the
 * module, which may first be installed or updated, while the web modes load the URL at once.
 * Navigation requests pass through MyWebViewClient into overrideUrlLoading, which consumes custom
 * schemes and action keywords before the page can follow them.
 */
package com.drarezo.app.fragment;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.app.event.MainProgressWebViewEvent;
import com.drarezo.app.event.WebViewScrollEvent;
import com.drarezo.log.MLog;
import com.drarezo.util.AppUtils;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.RxBus;
import com.drarezo.util.URLParser;
import com.drarezo.util.WebFileHelper;
import com.drarezo.webcore.McWebView;
import com.drarezo.webcore.McWebViewChromeClient;
import com.drarezo.webcore.McWebViewClient;
import com.drarezo.webcore.McWebViewEngine;
import com.branoro.IApplication;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.McDialogFragment;
import com.branoro.fragment.MideaCordovaFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.web.IAttachment;
import com.branoro.web.IMap;
import com.branoro.web.IModule;
import com.branoro.web.IMop;
import com.branoro.web.IPlugin;
import com.branoro.web.IServiceNo;
import com.branoro.web.McModuleWeb;
import com.branoro.web.ModuleWebLoadEvent;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebServiceConnectEvent;
import com.branoro.web.cb.IGetServiceInfoCallBack;
import com.tencent.bugly.crashreport.CrashReport;

import app.eventbus.web.WebViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebViewFragment extends MideaCordovaFragment implements McModuleWeb {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_IDENTIFIER = "identifier";
    public static final String EXTRA_URL = "url";
    /**
     * Placeholder tokens that fillInUrl replaces with plain string replacement wherever they
     * appear in a URL, not only in the query.
     */
    public static final String QUERY_PARAM_USERNAME = "$username";
    public static final String QUERY_PARAM_MAM_TOKEN = "$mam_token";
    public static final String QUERY_PARAM_APPKEY = "$base_appkey";
    public static final String QUERY_PARAM_LANGUAGE = "$language";
    /**
     * Set by fillInUrl from a "sid" query parameter; getServiceInfo does nothing while this is
     * empty.
     */
    public String serviceNoId;
    @BindView(R.id.background_layout)
    public CoordinatorLayout backgroundLayout;
    @BindView(R.id.error)
    public View errorLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.update_module_panel)
    public View updateModulePanel;
    @BindView(R.id.loading_tv)
    public TextView loadingTipsText;
    @BindView(com.branoro.wrap.R.id.icon_iv)
    public ImageView iconIv;
    @BindView(R.id.process_tv)
    public TextView processTv;
    @BindView(com.branoro.wrap.R.id.container)
    public RelativeLayout container;
    @BindView(R.id.error_layout)
    public View error;
    @BindView(R.id.goback_iv)
    public ImageView goBackButton;
    /**
     * Filled in by the service-info callback; loadUrlWeb copies it into title when it is
     * non-empty.
     */
    public String sharePageTitle;
    public String imageUrl;
    public String wxUrl;
    /**
     * The interface handles stay null until BindWebService.onEvent assigns them, so methods that
     * call them assume binding has already happened.
     */
    public IAttachment iAttachment;
    public IMap iMap;
    public IMop iMop;
    public IModule iModule;
    public IApplication iApplication;
    public IPlugin iPlugin;
    public IServiceNo iServiceNo;
    public BindWebService bindWebService;
    public ModuleInfo moduleInfo;
    public String mUrl;

    public String content;

    public String title;
    /**
     * When true, the non-quick-enter path of loadModule checks for an install or update even for a
     * module that is not hidden.
     */
    public boolean updateCheck = false;
    /**
     * When true, fillInUrl leaves URLs containing "token" as they are instead of re-serialising
     * them and replacing the token parameter.
     */
    public boolean mideaPay = false;
    /**
     * Passed with the identifier to getSDFile2 to choose the file inside an installed module.
     */
    public String h5File;

    /**
     * Comes from the arguments; doAfterWebServiceBinding derives it from mUrl when it is empty and
     * mUrl is an H5 module URL.
     */
    public String mIdentifier;

    public BroadcastReceiver attachmentReceiver;

    /**
     * True until the first onPageFinished; onResume and setUserVisibleHint only start lazyLoad
     * while it is still true.
     */
    public boolean firstLoad = true;
    /**
     * One-shot script: onResume evaluates it once in the page and then clears it.
     */
    public String mH5CallbackFunction;
    public H5WalletInfo h5WalletInfo;
    public McWebView webView;
    public String titleWeb;
    public ServiceInfo serviceInfo;
    /**
     * Written by the WebViewScrollEvent handler; the touch listener divides the raw touch Y by the
     * ratio before comparing it with the area bounds.
     */
    public float devicePixelRatio;
    public int scrollAreaTop;
    public int scrollAreaBottom;
    /**
     * Stays MAIN unless newInstance stored WEB, or another value is passed in the arguments;
     * doAfterWebServiceBinding can switch it back to MAIN.
     */
    public From from = From.MAIN;
    public int shareRange = 2;
    public Set<String> mCookieHostSet = new HashSet<>();
    /**
     * Picks the format template for the user agent; initCordova treats null as Unknown.
     */
    public UserAgentType userAgentType = UserAgentType.Unknown;
    /**
     * Mirrors the last setUserVisibleHint value; the module load in handleLoadModule and the
     * scroll-area updates only happen while it is true.
     */
    public boolean isVisibleToUser = false;
    /**
     * Creates the fragment with its arguments; the from value is stored only in the URL-only case,
     * so onCreate otherwise keeps the default MAIN.
     */
    public static WebViewFragment newInstance(String identifier, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IDENTIFIER, identifier);
        bundle.putString(EXTRA_URL, url);
        if (TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(url)) {
            bundle.putSerializable(EXTRA_FROM, From.WEB);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rewrites a URL before it is loaded, in two stacked steps. First, URLs in the first branch
     * move a sid parameter into serviceNoId, and other URLs containing "token" are re-serialised
     * with the token parameter optionally replaced. Second, each $-placeholder found in the
     * original url is replaced in the rewritten string. A null url comes back unchanged;
     * RemoteException from the iApplication calls goes to the caller.
     */
    private String fillInUrl(String url) throws RemoteException {
        if (url == null) {
            return url;
        }

        String urlf = url;
        // The re-serialisation is unencoded, and it only happens when sid is non-empty; without a
        // sid the URL passes through this branch unchanged.
        if (urlf.contains("corp.example") || urlf.contains("articleDetail")) {
            URLParser parser = new URLParser(urlf);
            if (!TextUtils.isEmpty(parser.getParam("sid"))) {
                serviceNoId = parser.getParam("sid");
                urlf = parser.toStringWithOutEncode();
            }
        } else if (urlf.contains("token")) {
            Uri uri = Uri.parse(urlf);
            String replaceToken = uri.getQueryParameter("replaceToken");
            if (!mideaPay) {
                URLParser parser = new URLParser(urlf);
                // Only the literal value "1" swaps in the current access token; a missing or
                // different replaceToken keeps the token that was already there.
                if (TextUtils.equals("1", replaceToken)) {
                    parser.updateParams("token", iApplication.getAccessToken());
                }
                urlf = parser.toStringWithOutEncode();
            }
        }
        if (url.contains(QUERY_PARAM_USERNAME)) {
            urlf = urlf.replace(QUERY_PARAM_USERNAME, iApplication.getLastUid());
        }

        if (url.contains(QUERY_PARAM_MAM_TOKEN)) {
            urlf = urlf.replace(QUERY_PARAM_MAM_TOKEN, iApplication.getAccessToken());
        }
        if (url.contains(QUERY_PARAM_APPKEY)) {
            urlf = urlf.replace(QUERY_PARAM_APPKEY, iApplication.getAppkey());
        }
        if (url.contains(QUERY_PARAM_LANGUAGE)) {
            urlf = urlf.replace(QUERY_PARAM_LANGUAGE, LocaleHelper.getLanguage(getActivity()).toLowerCase());
        }
        return urlf;
    }

    /**
     * Decides whether shouldOverrideUrlLoading should pass a URL through fillInUrl. file URLs
     * always qualify, and URLs without a host never do. Otherwise the lowercased host must equal
     * one of the configured acceptedDomains entries or be a subdomain of one. When the config is
     * empty, the list holds a single fixed host run through getDomain.
     */
    private boolean isCookieDomainUrl(String url) throws RemoteException {
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String acceptedDomains = iApplication.getSysConfigValue("acceptedDomains", "domains");
        String[] domainStrings;
        if (!TextUtils.isEmpty(acceptedDomains)) {
            domainStrings = acceptedDomains.split(",");
        } else {
            domainStrings = new String[]{getDomain(Uri.parse("http://172.16.42.1").getHost())};
        }
        for (String domain : domainStrings) {
            // Null entries become empty strings and are skipped below; the trim lets the config
            // list be written as "a.com, b.com".
            String d = domain == null ? "" : domain.trim();
            // An entry written as a full URL is reduced to its host; if no host can be parsed from
            // it, the entry is skipped.
            if (d.contains("://")) {
                d = Uri.parse(d).getHost();
                if (d == null) {
                    continue;
                }
            }
            // Strips every leading dot, so ".example.com" and "..example.com" both become
            // "example.com" and match the rule below.
            while (d.startsWith(".")) {
                d = d.substring(1);
            }
            d = d.toLowerCase(Locale.ROOT);
            if (d.isEmpty()) {
                continue;
            }
            // The dot in the suffix test means "a.example.com" matches "example.com" but
            // "badexample.com" does not.
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    private String getDomain(@NonNull String host) {
        if (!Patterns.IP_ADDRESS.matcher(host).find()) {
            String[] parts = host.split("\\.");
            if (parts.length > 2) {
                host = "." + parts[parts.length - 2] + "." + parts[parts.length - 1];
            } else {
                host = "." + host;
            }
        }
        return host;
    }

    /**
     * Fetches the module on the IO scheduler and stores it in moduleInfo as a side effect. The
     * callable emits true when the module is missing or deprecated, and in that case nothing
     * loads. bindToLifecycle drops the result after the fragment's lifecycle ends.
     */
    private void handleLoadModule(final String identifier) {

        Observable.fromCallable(() -> {
            moduleInfo = iModule.getWidget(identifier);
            // Example: null info gives true, deprecated info gives true, and a present,
            // non-deprecated module gives false, the only case that loads.
            return !(moduleInfo != null && !moduleInfo.isDeprecated());
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> runOnUiThread(() -> loadingTipsText.setText(R.string.get_module_widgets))).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            // If the fragment is not visible yet, nothing happens here; moduleInfo is now set, so
            // a later setUserVisibleHint(true) or onResume starts the load while firstLoad is
            // still true.
            if (!aBoolean) {
                if (isVisibleToUser) {
                    loadModule();
                }
            }
        }, MLog::e);
    }

    /**
     * Runs once per view creation from the idle handler. super.init() must come first because it
     * creates appView, whose view is the McWebView configured here. The view stays invisible until
     * a load path makes it visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initCordova() {
        progressBar.setVisibility(View.VISIBLE);
        // Both clients wrap the engine of the same view, so the base client and chrome client
        // behaviour is kept.
        super.init();
        View view = appView.getView();
        webView = (McWebView) view;
        // Hidden so nothing shows before content is chosen; loadUrlWeb, loadModuleWeb and
        // loadModuleWebInit each set it visible when they load something.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new MyWebViewClient(webView.getParentEngine()));
        webView.setWebChromeClient(new MyWebChromeClient(webView.getParentEngine()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // -1 is MATCH_PARENT for both width and height, so the page fills the container from the
        // layout.
        container.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());

        // The template receives three arguments in order: app version name, language and package
        // name.
        UserAgentType type = userAgentType == null ? UserAgentType.Unknown : userAgentType;
        String userAgent = String.format(type.getAgent(),
                AppUtils.getVersionName(getContext()), LocaleHelper.getLanguage(getContext()), getActivity().getPackageName());
        // The final agent is the WebView's default string followed by the app's tag and the
        // formatted template.
        userAgent = webSettings.getUserAgentString() + String.format("/mideaConnect %s", userAgent);
        MLog.i("WebViewFragment#UserAgent : %s", userAgent);
        webSettings.setUserAgentString(userAgent);
        webSettings.setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Created last on purpose: if the service is already connected, its constructor runs
        // doAfterWebServiceBinding synchronously, which loads a page and sets the download
        // listener, so the WebView must be fully set up by then.
        bindWebService = new BindWebService();

        // Tapping the error view reloads the current page; onPageFinished hides the view again
        // only if that load does not fail.
        errorLayout.setOnClickListener(v -> webView.reload());

        // keep touches inside the page's scroll region away from the parent
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Converts the physical touch position to page units. Example: ratio 3 and a touch
                // at 900 px give y = 300, which lies inside an area of 200 to 500. Before any
                // scroll event the ratio is 0, so the division gives Infinity or NaN and the check
                // fails.
                int y = (int) (event.getY() / devicePixelRatio);
                if (scrollAreaTop < y && y < scrollAreaBottom) {
                    webView.requestDisallowInterceptTouchEvent(true);
                }
            }
            // Returning false lets the WebView still handle every touch itself.
            return false;
        });


    }

    /**
     * True only for three fixed module identifiers; null or empty gives false. The download
     * listener uses it to choose the cookie-carrying download path.
     */
    private boolean isSpecialWeb(String identifier) {
        if (!TextUtils.isEmpty(identifier)) {
            if ("com.branoro.mideaemail".equals(identifier) || "com.branoro.mip.todo".equals(identifier) || "com.branoro.mip.schedule".equals(identifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers check visibility, firstLoad and a non-null moduleInfo before calling this.
     */
    private void lazyLoad() {
        loadModule();
    }

    /**
     * Decides on the UI thread whether to open the module at once or to install or update it
     * first. Nothing happens unless checkModule accepts moduleInfo. When an install or update
     * starts, the page opens later, when RefreshModuleProgressEvent reports state 3.
     * RemoteException from the module interface is logged and stops the decision.
     */
    private void loadModule() {

        runOnUiThread(() -> {
            try {
                if (ModuleUIHelper.checkModule(getActivity(), moduleInfo, true)) {
                    // Type 1 modules skip every install and update check and load straight away.
                    if (moduleInfo.getModType() == 1) {
                        loadModuleWeb(moduleInfo);
                        return;
                    }
                    //QuickEnter
                    if (BuildConfigHelper.fH5QuickEnter()) {
                        // The autoAdd extra on the activity's intent, for a module that is not a
                        // favourite, makes updateModuleV5 add the module instead of updating it.
                        if (getActivity().getIntent().getBooleanExtra("autoAdd", false) && !moduleInfo.isFavorite()) {
                            updateModuleV5(moduleInfo, true);
                        } else if (!iModule.isExits(moduleInfo)) {
                            updateModuleV5(moduleInfo, false);
                        } else if (moduleInfo.isUpdatable()) {
                            updateModuleV5(moduleInfo, false);
                        } else {
                            loadModuleWeb(moduleInfo);
                        }

                    } else if (moduleInfo.isHidden() || updateCheck) {
                        // Covers both a pending update and a module that is not installed; without
                        // Wi-Fi the user is asked first.
                        if (moduleInfo.isUpdatable() || !iModule.isExits(moduleInfo)) {
                            if (NetworkUtils.isWifiConnected(getActivity())) {
                                // On Wi-Fi the download starts without asking; progress then comes
                                // in through the loadingTipsText branch of the progress handler.
                                iModule.update(moduleInfo);
                            } else {
                                showUpdateDialog();
                            }
                        } else {
                            loadModuleWeb(moduleInfo);
                        }
                    } else {
                        loadModuleWeb(moduleInfo);
                    }
                }
            } catch (RemoteException e) {
                MLog.e(e);
            }
        });

    }

    /**
     * Chooses how to open a module by its type: 0 loads the locally installed package, 1 loads its
     * foreign URL, and any other type opens an external app.
     */
    private void loadModuleWeb(final ModuleInfo info) {
        runOnUiThread(() -> {
            if (info.getModType() == 0) {
                loadModuleWebInit(info.getIdentifier());
            } else if (info.getModType() == 1) {
                // The foreign URL goes through loadUrlWeb, so placeholder filling and the from
                // switch apply to it as well.
                mUrl = info.getForeignUrl();
                loadUrlWeb();
                webView.setVisibility(View.VISIBLE);
            } else {
                ModuleUIHelper.callForeignApp(getActivity(), info);
            }
        });
    }

    /**
     * Loads the local entry file only when the module is installed; otherwise nothing loads and
     * the WebView stays invisible. The install check uses the moduleInfo field, not the identifier
     * argument.
     */
    private void loadModuleWebInit(String identifier) {

        try {
            if (iModule.isExits(moduleInfo)) {
                loadUrl(WebAidlManger.getInterface().getIModule().getSDFile2(identifier, h5File));
                webView.setVisibility(View.VISIBLE);
            }
        } catch (RemoteException e) {
            MLog.e(e);
        }

    }

    /**
     * Loads mUrl according to from. If fillInUrl throws, the assignment is skipped and mUrl keeps
     * its earlier value. Any from value other than the four listed loads nothing.
     */
    private void loadUrlWeb() {
        if (!TextUtils.isEmpty(sharePageTitle)) {
            title = sharePageTitle;
        }
        try {
            mUrl = fillInUrl(mUrl);
        } catch (RemoteException e) {
            MLog.e(e);
        }
        // The three plain web modes load nothing for an empty URL; WEB_WALLET ignores mUrl and
        // uses h5WalletInfo, which must be set for that mode.
        switch (from) {
            case MAIN:
            case WEB:
            case WEB_NO_TITLE:
                if (!TextUtils.isEmpty(mUrl)) {
                    webView.setVisibility(View.VISIBLE);
                    loadUrl(mUrl);
                }
                break;
            case WEB_WALLET:
                if (h5WalletInfo.isGetRequest()) {
                    loadUrl(h5WalletInfo.getUrl());
                } else {
                    // The parameter string is sent unchanged as the POST body in UTF-8 bytes.
                    webView.postUrl(h5WalletInfo.getUrl(),
                            h5WalletInfo.getParams().getBytes(StandardCharsets.UTF_8));
                }
                webView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the URL is handled here and the WebView should not navigate. The scheme
     * block is checked first, then the keyword actions; false hands the URL back to the caller.
     * Null or empty URLs are never consumed.
     */
    private boolean overrideUrlLoading(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ((!TextUtils.isEmpty(scheme) && !scheme.startsWith("http") && !scheme.startsWith("file")) || !TextUtils.isEmpty(uri.getQueryParameter("scheme"))) {
            // The app's own scheme opens without a prompt; other apps first get a confirmation
            // dialog naming both apps.
            if (TextUtils.equals(scheme, getString(R.string.url_scheme))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When no installed activity can handle the URI, no dialog appears but the URL
                    // is still consumed.
                    ComponentName componentName = intent.resolveActivity(getActivity().getPackageManager());
                    if (componentName != null) {
                        String packageName = componentName.getPackageName();
                        PackageInfo info = getActivity().getPackageManager().getPackageInfo(packageName, 0);
                        if (info != null) {
                            String appName = AppUtils.getAppName(getContext());
                            CharSequence applicationName = info.applicationInfo.loadLabel(getActivity().getPackageManager());
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getString(R.string.mc_open_scheme_app_tips_format, appName, applicationName))
                                    .setPositiveButton(android.R.string.yes, (dialog, which) -> startActivity(intent))
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e.getMessage());
                }
            }
            // Consumed whether or not an app was found or the user confirmed.
            return true;
        }
        // The keyword tests are case-insensitive substring matches anywhere in the URL, query
        // included; for these two keywords, returning true only stops the navigation.
        if (url.toLowerCase().contains("mc_exit") || (url.toLowerCase().contains("mc_close"))) {
            return true;
        } else if (url.toLowerCase().contains("mc_open_file")) {
            try {
                String filePath = url.substring(url.indexOf("mc_open_file") + 12 + 1);
                iAttachment.downloadFile1(filePath);
            } catch (Exception e) {
                MLog.e(e);
            }
            return true;
        } else if (url.toLowerCase().contains("mc_widget_identifier")) {
            try {
                // The extras JSON comes from iPlugin; its mc_widget_identifier value opens that
                // module in a new page with From.MAIN.
                JSONObject json = new JSONObject(iPlugin.getUrlExtras(url));
                WebHelper.intent(getActivity()).identifier(json.optString("mc_widget_identifier")).from(From.MAIN).start();
            } catch (Exception e) {
                MLog.e(e);
            }
            return true;
        } else if (url.contains("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                MLog.e(e);
            }
            return true;
        } else if (url.contains("sms:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                MLog.e(e);
            }
            return true;
        } else if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {
            // Example: "mcwidgetidentifier:com.a.b" splits into two parts and opens "com.a.b";
            // with nothing after the colon it returns false.
            String[] split = url.split(":");
            String identifier = split.length >= 2 ? split[1] : null;
            if (!TextUtils.isEmpty(identifier)) {
                WebHelper.intent(getActivity()).identifier(identifier).from(From.MAIN).start();
                WebViewHelper.evaluateJavascript(webView, "mcWidgetIdentifierSucceed('Succeed')", s -> MLog.i("mcwidgetidentifier" + s));

                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Called from doAfterWebServiceBinding; onDestroy unregisters the receiver, which keeps the
     * iAttachment handle it was given.
     */
    private void registerReceivers() {
        MLog.d("Module web registerReceivers");
        attachmentReceiver = new AttachmentBroadcastReceiver(iAttachment);
        getActivity().registerReceiver(attachmentReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Replaces any earlier download listener on the WebView, so it has to run after initCordova
     * has created the view.
     */
    private void setSpecialDownloadListener() {
        webView.setDownloadListener((download_url, userAgent, contentDisposition, mimeType, contentLength) -> {
            //邮箱相关插件的特殊下载处理, 提供当前cookie
            if (isSpecialWeb(mIdentifier)) {
                String cookie = CookieManager.getInstance().getCookie(download_url);
                try {
                    iAttachment.downloadFile(download_url, cookie, contentDisposition);
                } catch (RemoteException e) {
                    MLog.e(e);
                }
            } else {
                // Every other download goes to the shared file helper with only its URL and MIME
                // type.
                WebFileHelper.downloadFile(getActivity(), download_url, mimeType, null);
            }
        });
    }

    /**
     * Asks whether to install or update without Wi-Fi. If the module is installed, the negative
     * button opens the current version and the positive one updates it; if not, the negative
     * button just closes and the positive one installs.
     */
    private void showUpdateDialog() {
        runOnUiThread(() -> {
            // Install state is read from the local ModuleBean here, not from the remote iModule.
            boolean isExits = ModuleBean.getInstance(getContext()).isExits(moduleInfo);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.app_update_no_wifi_tips)
                    .setNegativeButton(isExits ? R.string.app_update_dialog_enter : com.branoro.wrap.R.string.cancel, (dialog1, which) -> {
                        if (isExits) {
                            loadModuleWeb(moduleInfo);
                        }
                    }).setPositiveButton(isExits ? com.branoro.wrap.R.string.update : com.branoro.wrap.R.string.install, (dialog2, which) -> {

                        try {
                            iModule.update(moduleInfo);
                        } catch (RemoteException e) {
                            MLog.e(e);
                        }

                    }).create();
            McDialogFragment.newInstance(dialog).show(getActivity().getSupportFragmentManager());
        });
    }

    /**
     * Swaps the loading text for the progress panel; the icon and the waiting text are filled in
     * only when moduleInfo is set.
     */
    private void showUpdateModulePanel() {
        updateModulePanel.setVisibility(View.VISIBLE);
        loadingTipsText.setVisibility(View.GONE);
        if (moduleInfo != null) {
            GlideUtil.loadModuleIcon(iconIv, moduleInfo.getIcon());
            processTv.setText(R.string.waiting);
        }
    }

    /**
     * Shows the progress panel, then asks the module service to add (isAuto) or update the module;
     * later RefreshModuleProgressEvents fill in the panel.
     */
    private void updateModuleV5(ModuleInfo info, boolean isAuto) {
        showUpdateModulePanel();
        try {
            if (isAuto) {
                iModule.add(info);
            } else if (!info.isBusy()) {
                iModule.update(info);
            }
        } catch (RemoteException e) {
            MLog.e(e);
        }

    }


    /**
     * Runs once per BindWebService, after the service handles are assigned. Cookies are set first
     * so the first page request carries them. Then it fixes the identifier and from, starts the
     * module lookup or the URL load, attaches the download listener and receiver, and fetches
     * service info in the background. A from value outside the listed cases loads nothing.
     */
    public synchronized void doAfterWebServiceBinding() {
        //set cookies
        setCookies();

        try {
            iPlugin.initScan(mIdentifier);
        } catch (RemoteException e) {
            MLog.e(e);
        }

        // A URL-only launch that points at an H5 module is switched to the MAIN module path once
        // an identifier is found in it.
        if (TextUtils.isEmpty(mIdentifier)) {
            if (WebHelper.isH5Module(mUrl)) {
                mIdentifier = WebHelper.getIdentifierByUrl(mUrl);
                if (!TextUtils.isEmpty(mIdentifier)) {
                    from = From.MAIN;
                }
            }
        }
        if (WebHelper.isH5Module(mUrl)) {
            try {
                JSONObject jsonExtra = WebHelper.getExtraByUrl(mUrl);
                // Extras are forwarded only when the JSON has more than one key; a single-key
                // object is not sent.
                if (jsonExtra != null && jsonExtra.length() > 1) {
                    WebAidlManger.getInterface().getIPlugin().setExtraByIdentifier(mIdentifier, jsonExtra.toString());
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        switch (from) {

            case MAIN:
                handleLoadModule(mIdentifier);
                break;
            case WEB:
            case WEB_NO_TITLE:
            case WEB_WALLET:
                if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http") && !mUrl.contains("https")
                        && !mUrl.contains("ftp") && !mUrl.startsWith("file://")) {
                    mUrl = "http://" + mUrl;
                }
                loadUrlWeb();
                break;
        }
        setSpecialDownloadListener();
        registerReceivers();


        // Fire-and-forget on the IO scheduler; errors are only logged, and the title it fetches is
        // used the next time loadUrlWeb runs.
        Observable.fromCallable(() -> {
            getServiceInfo();
            return true;
        }).doOnError(MLog::e).subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * Runs script in the page; on API 19 and above the result comes back through the callback.
     */
    @Override
    public void evaluateJavascript(String function, ValueCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(function, callback);
        } else {
            // The older fallback runs the script as a javascript: URL; the callback is not passed
            // on, so it gets no result.
            webView.loadUrl("javascript:" + function);
        }
    }

    /**
     * Does nothing unless fillInUrl has already found a sid. The callback stores the service info
     * and, when it is non-null, the service title for the current locale.
     */
    public void getServiceInfo() throws RemoteException {
        if (!TextUtils.isEmpty(serviceNoId)) {
            iServiceNo.fetchSubscribe(serviceNoId, new IGetServiceInfoCallBack.Stub() {
                @Override
                public void callBack(ServiceInfo serviceInfo) throws RemoteException {
                    WebViewFragment.this.serviceInfo = serviceInfo;
                    if (WebViewFragment.this.serviceInfo != null) {
                        Locale locale = LocaleHelper.getLocale(WebViewFragment.this.getAppContext());
                        sharePageTitle = WebViewFragment.this.serviceInfo.getServiceTitle(locale.toString());
                    }
                }
            });
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Reads the launch arguments, so the fragment needs arguments as set by newInstance; from
     * changes only when its key is present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIdentifier = getArguments().getString(EXTRA_IDENTIFIER);
        mUrl = getArguments().getString(EXTRA_URL);
        if (getArguments().containsKey(EXTRA_FROM)) {
            from = (From) getArguments().getSerializable(EXTRA_FROM);
        }
    }

    /**
     * Only inflates and binds the layout; the WebView is added to container later by initCordova.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_app_webview_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases what binding and loading set up. Each step is guarded for the case where binding
     * never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the module service refresh the module's state; moduleInfo may still be null here.
        if (iModule != null) {
            try {
                iModule.refreshModule(moduleInfo);
            } catch (RemoteException e) {
                MLog.e(e);
            }
        }
        // Still registered only if the service never connected, because the binder unregisters
        // itself after its first run.
        if (bindWebService != null && EventBus.getDefault().isRegistered(bindWebService)) {
            EventBus.getDefault().unregister(bindWebService);
        }

        // The receiver, shake and location steps share one try, so an exception in one of them
        // skips the steps after it.
        try {
            if (attachmentReceiver != null) {
                mActivity.unregisterReceiver(attachmentReceiver);
            }
            if (iPlugin != null) {
                iPlugin.shakeStop();
            }
            if (iMap != null) {
                iMap.stopUpdatingLocation();
            }

        } catch (Exception e) {
            MLog.e(e);
        }
        super.onDestroy();
    }

    /**
     * Tracks install progress for this fragment's module only. Under fH5QuickEnter it updates the
     * progress panel, otherwise the loading text. State 3 opens the page in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModuleId())) {
            if (BuildConfigHelper.fH5QuickEnter()) {
                // Quick-enter branches: 3 hides the panel and loads, 2, 6 and 1 show fixed texts,
                // and any other state shows the progress value.
                if (event.getState() == 3) {
                    updateModulePanel.setVisibility(View.GONE);
                    loadModuleWeb(moduleInfo);
                } else if (event.getState() == 2) {
                    processTv.setText(R.string.app_installing);
                } else if (event.getState() == 6) {
                    processTv.setText(R.string.waiting);
                } else if (event.getState() == 1) {
                    processTv.setText(com.branoro.wrap.R.string.tips_load_fail);
                } else {
                    // Example: progress 42 shows the loading label followed by "42%".
                    processTv.setText(getString(R.string.p_web_loading_process) + event.getProgress() + "%");
                }
            } else {
                // Without quick-enter there is no separate case for state 1, so it falls through
                // to the percentage text.
                if (event.getState() == 3) {
                    loadModuleWeb(moduleInfo);
                } else if (event.getState() == 2) {
                    loadingTipsText.setText(R.string.app_installing);
                    loadingTipsText.setVisibility(View.VISIBLE);
                } else if (event.getState() == 6) {
                    loadingTipsText.setText(R.string.waiting);
                    loadingTipsText.setVisibility(View.VISIBLE);
                } else {
                    // The text is made visible on each update because showUpdateModulePanel hides
                    // it.
                    loadingTipsText.setText(getString(R.string.downloading) + event.getProgress() + "%");
                    loadingTipsText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On every resume it runs any pending page callback, retries the first load, and posts
     * MainProgressWebViewEvent.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mH5CallbackFunction)) {
            // Copied before clearing, so each callback set by setH5CallbackFunction runs only
            // once.
            String mH5CallbackFunction = this.mH5CallbackFunction;
            WebViewHelper.evaluateJavascript(webView, mH5CallbackFunction, s -> MLog.d("H5CallbackFunction callback"));
            this.mH5CallbackFunction = null;
        }
        // 只在第一次切换时加载
        if (firstLoad && moduleInfo != null) {
            // Routes through setUserVisibleHint so isVisibleToUser is set before lazyLoad runs.
            setUserVisibleHint(true);
        }

        EventBus.getDefault().post(new MainProgressWebViewEvent());
    }

    /**
     * Defers WebView setup until the main queue is idle.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning false removes the idle handler after one run, so initCordova runs once per
        // view creation.
        Looper.myQueue().addIdleHandler(() -> {
            initCordova();
            return false;
        });
    }

    /**
     * Writes the session cookies for each configured domain and then flushes them to storage.
     * Entries are used as configured, without the trimming done in isCookieDomainUrl. Any
     * exception stops the remaining domains and is logged.
     */
    public void setCookies() {
        try {
            String acceptedDomains = iApplication.getSysConfigValue("acceptedDomains", "domains");
            String[] domainStrings;
            if (!TextUtils.isEmpty(acceptedDomains)) {
                domainStrings = acceptedDomains.split(",");
            } else {
                // Same fallback as in isCookieDomainUrl: one fixed host passed through getDomain.
                domainStrings = new String[]{getDomain(Uri.parse("http://172.16.42.1").getHost())};
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String domain : domainStrings) {
                // Each domain gets four fixed cookies plus every entry from getCookies; for two
                // domains and two extra cookies that makes 12 setCookie calls.
                cookieManager.setCookie(domain, "token=" + iApplication.getAccessToken());
                cookieManager.setCookie(domain, "extraToken=" + iApplication.getExtraToken());
                cookieManager.setCookie(domain, "username=" + iApplication.getLastUid());
                cookieManager.setCookie(domain, "appkey=" + iApplication.getAppkey());
                // Fetched again for each domain inside the loop.
                Map<String, String> cookies = iApplication.getCookies();
                for (String cookieKey : cookies.keySet()) {
                    cookieManager.setCookie(domain, cookieKey + "=" + cookies.get(cookieKey));
                }
            }
            // Flushing writes the cookies to persistent storage, not just to memory.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Stores the script; it runs at the next onResume.
     */
    public void setH5CallbackFunction(String jsFunction) {
        mH5CallbackFunction = jsFunction;
    }

    /**
     * Records visibility and starts the first load when the fragment becomes visible. The load
     * needs moduleInfo, so whichever comes last, this call or handleLoadModule's result, starts
     * it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && firstLoad && moduleInfo != null) {
            lazyLoad();
        }
    }

    /**
     * Stores the page's scroll area from "startScroll" events, only while the fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebViewScrollEvent event) {
        String action = event.getAction();
        if (action.equals("startScroll") && isVisibleToUser) {
            // Example: top 120 and height 300 give the area 120 to 420; top 400 and height 300
            // give 300 to 700, because top takes the smaller of the two values.
            scrollAreaBottom = event.getHeight() + event.getTop();
            scrollAreaTop = Math.min(event.getTop(), event.getHeight());
            devicePixelRatio = event.getDevicePixelRatio();
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only the attachment interface passed in.
     */
    public static class AttachmentBroadcastReceiver extends BroadcastReceiver {
        public IAttachment mIAttachment;

        public AttachmentBroadcastReceiver(IAttachment iAttachment) {
            mIAttachment = iAttachment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra gives the default id 0.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Status is queried only for ids that isValidDownloadId accepts.
                if (mIAttachment.isValidDownloadId(downloadId)) {
                    mIAttachment.queryDownloadStatus(downloadId);
                }
            } catch (RemoteException e) {
                MLog.e(e);
            }
        }
    }

    /**
     * Connects page loading to the fragment's views and events. loadFail belongs to this client
     * and lasts for a single page load.
     */
    public class MyWebViewClient extends McWebViewClient {
        /**
         * Set by a main-URL network error and cleared at the next page start; while set,
         * onPageFinished leaves the error view showing.
         */
        public boolean loadFail = false;

        public MyWebViewClient(McWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Closes the tips dialog, posts PAGE_FINISH and hides the error view unless this load
         * failed.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            hideTipsDialog();
            super.onPageFinished(view, url);
            // Set after any finished page, error pages included, which stops further lazy loads
            // from onResume and setUserVisibleHint.
            firstLoad = false;

            //Rx event
            {
                ModuleWebLoadEvent event = new ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH);
                RxBus.getDefault().post(event);
            }

            if (!loadFail) {
                errorLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Posts PAGE_START and clears the failure flag; errorLayout stays as it is until
         * onPageFinished decides.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            //Rx event
            {
                ModuleWebLoadEvent event = new ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START);
                RxBus.getDefault().post(event);
            }


            loadFail = false;
            // 默认有"页面加载失败"，需要隐藏掉
            error.setVisibility(View.GONE);
        }

        /**
         * Only errors for the page's own current URL with one of the listed codes count. Any other
         * error is ignored entirely and not passed to super.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            boolean isNetworkError = (errorCode == -2 // ERROR_HOST_LOOKUP
                    || errorCode == -6 // ERROR_CONNECT
                    || errorCode == -12 // ERROR_BAD_URL
                    || errorCode == -13 // ERROR_FILE
                    || errorCode == -14);  // ERROR_FILE_NOT_FOUND
            // Comparing with view.getUrl() keeps failed sub-resources, such as images, from
            // showing the error view.
            if (TextUtils.equals(failingUrl, view.getUrl()) && isNetworkError) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFail = true;
                runOnUiThread(() -> {
                    errorLayout.setVisibility(View.VISIBLE);
                    error.setVisibility(View.VISIBLE);
                });
            }
        }

        /**
         * Every certificate error cancels the load, with no prompt to the user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Delegates unchanged to the base client.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Keyword and scheme handling runs first. Otherwise the base client decides, getting a
         * filled-in URL for cookie domains and the raw URL for other hosts. If fillInUrl or
         * isCookieDomainUrl throws RemoteException, the method returns true, which cancels the
         * navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.i("overrideUrlLoading:" + url);
            try {
                // fillInUrl here can also set serviceNoId as a side effect when the URL has a sid.
                return overrideUrlLoading(url) || super.shouldOverrideUrlLoading(view,
                        isCookieDomainUrl(url) ? fillInUrl(url) : url);
            } catch (RemoteException e) {
                MLog.e(e);
            }
            return true;
        }

    }

    /**
     * Adds progress-bar and title handling to the base chrome client.
     */
    public class MyWebChromeClient extends McWebViewChromeClient {
        public MyWebChromeClient(McWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Enables the crash reporter's JavaScript monitor on every progress callback, then shows
         * or hides the progress bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            CrashReport.setJavascriptMonitor(webView, true);
            super.onProgressChanged(view, newProgress);

            try {
                // At 100 the bar is hidden; below that it is updated and shown again if hidden, so
                // a new load brings it back.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                MLog.e(e);
            }

        }

        /**
         * Only WEB_WALLET lets the base client handle the title; every other mode just stores it
         * in titleWeb.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            switch (from) {
                case WEB_WALLET:
                    super.onReceivedTitle(view, title);
                    break;
                default:
                    titleWeb = title;
                    break;
            }
        }
    }

    /**
     * Waits for the remote web service once per fragment, then fills the fragment's interface
     * fields and starts the load.
     */
    public class BindWebService {
        /**
         * Makes sure the handles are assigned and doAfterWebServiceBinding runs only once, even if
         * a sticky event and the connected check both deliver.
         */
        public boolean hasInit;

        /**
         * Registers first, so a sticky event posted earlier is delivered at once; the isConnected
         * check covers a service that connected without one.
         */
        public BindWebService() {
            hasInit = false;
            EventBus.getDefault().register(this);
            if (WebAidlManger.isConnected()) {
                onEvent(new WebServiceConnectEvent(null));
            }
        }

        /**
         * The event's contents are not read; it only marks that WebAidlManger's interface is
         * ready.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onEvent(WebServiceConnectEvent event) {
            if (!hasInit) {
                hasInit = true;
                WebViewFragment.this.iModule = WebAidlManger.getInterface().getIModule();
                WebViewFragment.this.iApplication = WebAidlManger.getInterface().getIApplication();
                WebViewFragment.this.iServiceNo = WebAidlManger.getInterface().getIServiceNo();
                WebViewFragment.this.iAttachment = WebAidlManger.getInterface().getIAttachment();
                WebViewFragment.this.iMap = WebAidlManger.getInterface().getIMap();
                WebViewFragment.this.iMop = WebAidlManger.getInterface().getIMop();
                WebViewFragment.this.iPlugin = WebAidlManger.getInterface().getIPlugin();
                // Unregistering before starting the load stops later connect events from being
                // delivered to this object.
                EventBus.getDefault().unregister(this);
                doAfterWebServiceBinding();
            }
        }
    }

}
