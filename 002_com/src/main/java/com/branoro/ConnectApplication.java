/*
 * Acts as the app's Application object. Each process records its process type, installs crash and
 * RxJava error handlers, crash reporting, analytics and the indexed default EventBus; only the
 * main process runs initSDK to wire the IM, MUC auth, MAM, MOP, wallet and meeting SDKs. A
 * successful MUC login drives a fixed post-login chain: file servers, IM connect, MAM refresh,
 * stickers, analytics user info, meeting login and the contacts access list. App-state callbacks
 * handle foreground (kick, pending VPN error or a foreground event) and startup (deferred SDK
 * setup). The remaining methods answer the context interfaces other modules call for the current
 * user, hosts, avatars, H5 extras and service-number modes.
 */
package com.branoro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.gedc.waychat.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarezo.aop.AOPPoint;
import com.drarezo.aop.AOPUserInfo;
import com.drarezo.aop.CustomAspect;
import com.drarezo.aop.MeetingAspect;
import com.drarezo.aop.SubscriptionAspect;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.drarezo.appbrand.AppBrandRemoteLifecycleCallbacks;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.MiMRequestBean;
import com.drarezo.im.api.exception.FileBisException;
import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.FileListener;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.listener.UserListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.biz.ReplyStickerNoticeListener;
import com.drarezo.im.biz.StickerNoticeListener;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.logger.FileLog;
import com.drarezo.location.LocationManager;
import com.drarezo.log.MLog;
import com.drarezo.main.MainHelper;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.event.MucFailedEvent;
import com.drarezo.mam.MamSdk;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.error.MucAuthException;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UserDeptInfo;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.sn.MsgCardHolder;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.activity.McLaunchActivity;
import com.drarezo.start.activity.SplashActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ProcessMemoryCache;
import com.drarezo.util.ProcessUtils;
import com.drarezo.util.PushUtil;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.drarezo.weex.WeexBean;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.bean.BuglyBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.ContactBean;
import com.branoro.bean.LinkObserver;
import com.branoro.bean.MucServerListBean;
import com.branoro.bean.ServiceNoBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.bean.WalletNewBean;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.type.ProcessType;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.event.AppForegroundEvent;
import com.branoro.event.MucServerListOkEvent;
import com.branoro.events.McLoginEvent;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.target.UserTarget;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.serviceno.SnContext;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.transfer.Transfer;
import com.branoro.utils.AppUtil;
import com.branoro.utils.AvChatUtil;
import com.branoro.utils.MailUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.web.WebAidlManger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.eventbus.EventSubscriberIndex;
import app.eventbus.stack.ActivityStack;
import app.eventbus.download.DownloadManager2;
import app.eventbus.im.api.manager.SessionManager2;
import app.groupfile.MessageBodyConverterFactory;
import app.groupfile.StickerChangeNotifier;
import app.base.im.debug.DebugLog;
import app.base.im.filelog.FilePrinter;
import app.base.im.impl.ImLog;
import internal.lib.im.core.StatusManager;
import app.lifecycle.AppStateCallbacks;
import app.base.mop.core.MopManager;
import app.base.muc.relogin.RetryHandler;
import app.core2.AppConfig;
import app.core2.OrgContextInitializer;
import serviceno.chat.item.MessageHolderFactory;
import app.biz.wallet.WalletConfig;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * One instance per process; the many interfaces are answered mostly by delegating to MucSdk,
 * BuildConfigHelper and the organization client, so other modules reach it through getInstance()
 * rather than through their own SDK handles.
 */
public class ConnectApplication extends CommonApplication implements IOrgContext, IWrapContext, SnContext, RedPacketContext, Configuration.Provider {

    /**
     * Assigned at the very start of onCreate, before super.onCreate, so the per-process switch and
     * the Bugly process name can rely on it; it stays null until then.
     */
    public ProcessType process;
    static {
        // Runs once when the class loads, before any activity inflates layouts, so AppCompat can
        // resolve vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final Map<String, Boolean> firstFindSettingHasLoaded = new HashMap<>();
    /**
     * Pending VPN error flag set by setVPNError together with code and reason; onAppForeground
     * reads all three once, then clears only the flag.
     */
    public boolean isVPNError = false;
    public int code;
    public String reason;
    public String changePwdUrl;

    @McAspect
    private void initTools() {
    }

    /**
     * Main-process-only setup; the order matters because the MUC auth callback registered here
     * calls onMucLoginSuccess, which needs IM already configured by initIM, and the app-state
     * callbacks run later, at startup and on each foreground.
     */
    private void initSDK() {
        //初始化语音识别的参数
        VoiceRecognizeUtils.init();
        VoiceRecognizeUtils.getInstance();

        // Registered log wrapper classes are presumably skipped when MLog resolves the caller from
        // the stack, so log lines point at the real call site instead of these wrappers.
        MLog.addLogStackClass(ImLog.class);
        MLog.addLogStackClass(LogManager.class);
        MLog.addLogStackClass(DebugLog.class);
        MLog.addLogStackClass(FileLog.class);
        // Console output is turned off here; logging still goes through MLog's other outputs.
        MLog.getLogConfig().setConsoleOutput(false);

        // IM初始化
        initIM();

        // Muc SDK初始化
        MucOption option = new MucOption();
        // The MUC SDK must be initialised before regAuthCallback and regPwdInvalid below, and
        // before any MucSdk.uid()/accessToken() calls made by later callbacks.
        option.appKey = BuildConfigHelper.appKey();
        option.host = BuildConfigHelper.mucApi();
        MucSdk.init(this, option);

        // Central MUC auth hook: success starts the whole post-login chain in onMucLoginSuccess,
        // failure is turned into an event, logout clears every SDK that holds per-user state.
        MucSdk.regAuthCallback(new MucAuthListener() {
            @Override
            public void onLoginSuccess(LoginInfo info) {
                onMucLoginSuccess(info);
            }

            @Override
            public void onStartLogin(boolean autoLogin) {
                // A manual login (autoLogin false) drops the stored MAM auth first so the new
                // account does not reuse the previous one; an automatic re-login keeps it.
                if (!autoLogin) {
                    MamSdk.clearAuth();
                }
            }

            @Override
            public void onLoginFail(Throwable e) {
                MLog.e(e);
                // Only HTTP failures carry an error code, so only they are broadcast as
                // MucFailedEvent and passed to the aspect hook; other failures are just logged.
                if (e instanceof McHttpException) {
                    McHttpException mucException = (McHttpException) e;
                    String code = String.valueOf(mucException.getErrorCode());
                    String message = mucException.getMessage();
                    EventBus.getDefault().post(new MucFailedEvent(code, message));
                    mucFailedAspect(code, message);
                }
            }

            @Override
            public void onLogout() {
                MopManager.getInstance().onLogout();
                MamSdk.clearAccessToken();
                ServiceBean.doLogout();
                AvChatUtil.logout();
                MailUtil.clear();
            }

        }, null);

        // Posted sticky so a screen that registers after the password became invalid still
        // receives the last MucFailedEvent on registration.
        MucSdk.regPwdInvalid((errorCode, errorMessage) -> {
            EventBus.getDefault().postSticky(new MucFailedEvent(errorCode, errorMessage));
        },null);

        // Mop 初始化
        MopManager.init(this, BuildConfigHelper.mopApi(),BuildConfigHelper.appKey());

        // MAM is given the same app key and debug flag as the other SDKs; debug comes from the
        // package-name suffix check in isDebug.
        MamSdk.builder().context(this).appKey(BuildConfigHelper.appKey()).isDebug(isDebug()).defaultMamUrl(BuildConfigHelper.mamApi()).mamApi(BuildConfigHelper.mamApi()).init();

        //初始化钱包
        AppConfig.setAppId(BuildConfigHelper.immApi());
        AppConfig.setToken(BuildConfigHelper.sidDelimiter());
        AppConfig.setAppSecret(BuildConfigHelper.walletUrl());
        AppConfig.setLegacyToken(BuildConfigHelper.walletWss());
        AppConfig.setLegacyUserId(BuildConfigHelper.walletPartner());
        AppConfig.setUid(BuildConfigHelper.walletNewUrl());

        // 电子钱包新的
        WalletConfig.setAppKey(BuildConfigHelper.appKey());
        WalletConfig.setLmApi(BuildConfigHelper.lmApi());
        WalletConfig.setWalletNewUrl(BuildConfigHelper.walletNewUrl());
        WalletConfig.setBaseHost(BuildConfigHelper.baseHost());
        WalletConfig.addInterceptor(new MucRestInterceptor());

        // These callbacks run on process-wide state changes, not per activity: onAppStartup does
        // the heavier setup deferred out of onCreate, onAppForeground decides what to show when
        // the user returns.
        registerMcAppCallbacks(new AppStateCallbacks() {
            @Override
            public void onAppForeground(@NotNull String activityName, long timeStamp) {
                // Every notification is cleared on return to the app except those on the two
                // meeting channels, so an ongoing meeting notification survives.
                V5NotificationHelper.getInstance(ConnectApplication.this)
                        .cancelAllExclude("zoom_notification_channel_id", "zoom_service_notification_channel_id");
                // Priority order: a kicked IM status with a usable MUC login wins, then a pending
                // VPN error, and only otherwise is the plain foreground event posted.
                StatusCode statusCode = StatusManager.getInstance().getStatusCode();
                if (statusCode == StatusCode.KICKED && MucSdk.canLogin()) {
                    MainHelper.kickToMainActivity(ConnectApplication.this, statusCode);
                } else if (isVPNError) {
                    // Cleared before navigating so the same VPN error is shown only once even if
                    // the app is foregrounded again.
                    isVPNError = false;
                    Activity activity = ActivityStack.getTopActivity();
                    // Prefers the top activity as launch context so MainActivity joins the
                    // existing task; code and reason come from the last setVPNError call.
                    Intent intent = new Intent(activity != null ? activity : ConnectApplication.this, MainActivity.class);
                    //vpn错误
                    intent.putExtra("vpnError", true);
                    intent.putExtra("vpnErrorCode", code);
                    intent.putExtra("vpnErrorReason", reason);
                    if (activity != null) {
                        activity.startActivity(intent);
                    } else {
                        // Starting an activity from the Application context requires NEW_TASK,
                        // otherwise the framework throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    //App 回到前台
                    EventBus.getDefault().post(new AppForegroundEvent());
                }
            }

            @Override
            public void onAppStartup() {
                V5NotificationHelper.getInstance(ConnectApplication.this);
                PushUtil.init(ConnectApplication.getInstance());
                try {
                    // MAM refresh may fail when no user is logged in yet; the exception is only
                    // logged so the rest of startup still runs.
                    MamSdk.refresh(MucSdk.empId(),
                            MucSdk.accessToken(),
                            MucSdk.uid(),
                            MucSdk.getInstance().lastPassword());
                } catch (Exception e) {
                    MLog.e(e);
                }
                //组织架构信息获取
                ContactBean.init(BuildConfigHelper.immApi());
                OrgContextInitializer.init(ConnectApplication.this);
                // Mail and stickers need a logged-in user; when nobody is logged in they are set
                // up later by onMucLoginSuccess instead.
                if (MucSdk.canLogin()) {
                    MailUtil.init(ConnectApplication.getInstance());

                    initSticker();
                }
                // Wrapped in the app theme so any UI the download manager inflates gets the app
                // style rather than the bare application context theme.
                DownloadManager2.init(new ContextThemeWrapper(ConnectApplication.this.getApplicationContext(), R.style.AppStyle), isDebug());
                LocationManager.getInstance().bind(ConnectApplication.getInstance());
                //  电子钱包
                WalletNewBean.init(ConnectApplication.getInstance());
                //初始化weex
                WeexBean.init(ConnectApplication.getInstance());
                WebAidlManger.bindService(ConnectApplication.getInstance());
                //初始化Zoom
                initZoomSDK();
                Transfer.initContext(ConnectApplication.this);
                V5SessionBean.getInstance();

                // The same card holder and layout are registered for both the positive and the
                // negative type id, so both message types render as a card.
                MessageHolderFactory.register(102, MsgCardHolder.class, R.layout.p_session_chat_card);
                MessageHolderFactory.register(-102, MsgCardHolder.class, R.layout.p_session_chat_card);
            }

            @Override
            public void onAppBackground(long timeStamp) {
            }
        });
        MrmSdk.Companion.getLazyInstance().init(this, BuildConfigHelper.baseHost() + "/mrm/v5/app/");
    }

    @McAspect
    private void loadSo() {
    }

    @McAspect
    private void mucFailedAspect(String errorCode, String errorMessage) {

    }

    @McAspect
    private void mucSuccessAspect(LoginInfo loginInfo) {
    }

    /**
     * Runs from the MUC auth callback after each successful login; file servers, IM connect and
     * MAM refresh come first so the later steps find the connection and tokens in place.
     */
    private void onMucLoginSuccess(LoginInfo loginInfo) {
        // Handled by CustomAspect; the method body itself only builds the join point.
        getFileServers();
        // 连接IM服务器
        connectIm();
        MamSdk.refresh(MucSdk.empId(),
                MucSdk.accessToken(),
                MucSdk.uid(),
                MucSdk.getInstance().lastPassword());

        // 初始化或更新贴纸
        initSticker();

        // 获取用户信息成功
        UserInfo userInfo = loginInfo.getUserInfo();
        AOPUserInfo aopUserInfo = new AOPUserInfo();
        aopUserInfo.accessToken = MucSdk.accessToken();
        aopUserInfo.uid = MucSdk.uid();
        aopUserInfo.name = userInfo.getName();
        aopUserInfo.password = MucSdk.getInstance().lastPassword();
        // Employee number and position are filled only when the user has at least one department;
        // the first department in the list supplies the position, otherwise both fields stay
        // unset.
        if (userInfo.getUserDeptInfoList() != null && !userInfo.getUserDeptInfoList().isEmpty()) {
            UserDeptInfo userDeptInfo = userInfo.getUserDeptInfoList().get(0);
            aopUserInfo.employeenumber = userInfo.getEmployeeNumber();
            aopUserInfo.positionName = userDeptInfo.getPositionName();
        }
        AOPPoint.getUserInfoSuccess(aopUserInfo);

        CrashReport.setUserId(MucSdk.uid());
        // Stays empty when MucSdk.curUserInfo() returns null, so the meeting login then receives
        // an empty employee number.
        String employeenumber = "";
        try {
            AOPPoint.loginSuccess();
            EventBus.getDefault().postSticky(McLoginEvent.success());
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            // Placed in finally so the meeting login still runs even if the analytics call or the
            // sticky login event throws.
            UserInfo info = MucSdk.curUserInfo();
            if (info != null) {
                employeenumber = info.getEmployeeNumber();
            }
            AvChatUtil.login(ConnectApplication.this, MIMClient.getUsername(), employeenumber);
        }

        // Caches are refreshed and the organization client reset before fetching the access list,
        // so the new user does not see entries cached for the previous one.
        OrgContextInitializer.converter.refreshSourceIdToAppKeyCache();
        //reset the user-access
        Organization.getInstance(ConnectApplication.this).reset();
        // Fetched on the IO scheduler; a failure is only logged and the stored list is left
        // unchanged.
        Organization.getInstance(ConnectApplication.this).getOrgClient().getUserAccessList()
                .subscribeOn(Schedulers.io())
                .subscribe(listResult -> {
                    // Rechecked at delivery time because the user may have logged out while the
                    // request was in flight; the result is stored as JSON under the key later read
                    // by getContactAccessList.
                    if (isLogin() && listResult.isSuccess()) {
                        ConfigBean.getInstance().config("user_contacts_user_access", new Gson().toJson(listResult.getData()));
                    }
                }, MLog::e);
        // File SDK uploads are tagged with the MUC uid of the user who just logged in.
        FileSDK.setUsername(MucSdk.uid());

        //同步idm
        if (BuildConfigHelper.fIdmToken()) {
            // Only when the build flag fIdmToken is on; otherwise no IDM token sync happens.
            MucSdk.getInstance().updateIdmToken();
        }

        MailUtil.init(ConnectApplication.getInstance());
        mucSuccessAspect(loginInfo);
    }

    /**
     * 初始化贴纸
     */
    private void initSticker() {
        // The sticker core is configured only once per process; later calls, such as after a
        // re-login, only switch the user id below.
        if (!StickerCore.isInitialized()) {
            StickerCore.init(ConnectApplication.getInstance(), BuildConfigHelper.immApi(), BuildConfigHelper.appKey());
            StickerCore.getInstance().addInterceptor(new MucRestInterceptor());
            StickerCore.getInstance().setCallback(new StickerChangeNotifier());
            StickerCore.getInstance().setTheme(R.style.AppStyle);
            StickerCore.getInstance().setRequestReLoginFunction(getReLoginFunction());
        }
        // Runs on every call, so after a new login the sticker core serves the new employee's
        // stickers.
        StickerCore.getInstance().setUserId(MucSdk.empId());
    }

    public void connectIm() {
        // Does nothing without usable MUC credentials, since the IM connect options are built from
        // uid, empId and access token.
        if (MucSdk.canLogin()) {
            // The options are built on the calling thread, but MIMClient.connect runs on the app
            // pool; with no error consumer, a connect exception reaches the global RxJava error
            // handler set in onCreate.
            Observable.just(MIMSdkOption.builder()
                    .username(MucSdk.uid())
                    .empId(MucSdk.empId())
                    .accessToken(MucSdk.accessToken())
                    .build())
                    .subscribeOn(AppUtil.appPool())
                    .subscribe(MIMClient::connect);
        }
    }

    private void initIM() {
        // The IM request bean shares the MUC REST interceptor with the wallet and sticker clients,
        // so all their HTTP calls carry the same MUC auth headers.
        MiMRequestBean.getInstance().init(this, BuildConfigHelper.immApi());
        MiMRequestBean.getInstance().addInterceptor(new MucRestInterceptor());
        // The builder registers every IM listener before init(), so no event from the IM SDK is
        // delivered before its listener is attached.
        MIMClient.builder(this)
                .appkey(BuildConfigHelper.appKey())
                .msgServer(BuildConfigHelper.imMsgHost())
                .msgPort(BuildConfigHelper.imMsgPort())
                .immHost(BuildConfigHelper.immApi())
                .isDevVersion(isDebug())
                .filePrinter(new FilePrinter())
                .fileServer(BuildConfigHelper.imFileHost())
                .filePort(BuildConfigHelper.imFilePort())
                //文件v5
                .fileServerV5(BuildConfigHelper.imFileV5Host())
                .filePortV5(BuildConfigHelper.imFileV5Port())
                .fileHttpV5(BuildConfigHelper.imFileV5Host())
                .converterFactory(new MessageBodyConverterFactory())

                // 注册文件监听
                .registerListener(new FileListener() {

                    @Override
                    public void onResult(IMMessage message) {
                    }

                    @Override
                    public void onResult(IMMessage message, boolean isMe) throws RuntimeException {
                        // For messages this user sends, an unknown file server aborts sending with
                        // a FileBisException carrying a user-facing string; for received messages
                        // the known server is attached instead.
                        if (message == null) {
                            return;
                        }
                        if (isMe) {
                            if (!MucServerListBean.isVaild(message)) {
                                throw new FileBisException(R.string.file_err_server, "not found server in file servers");
                            }
                        } else {
                            MucServerListBean.putFileServerToMessage(message);
                        }
                    }
                })
                 //注册扩展消息监听
                .registerListener(new ExMessageListener() {
                    @Override
                    public void onResult(String message) {
                        MLog.d("ExTypeMessage:" + message);
                    }
                })
                // 注册消息监听
                .registerListener(new MessageListener() {
                    @Override
                    public void serviceNo(List<IMMessage> messages) {
                        // 离线服务号消息入本地push表
                        for (IMMessage message : messages) {
                            // Each offline service-number message is stored as a local push record
                            // one by one; an empty list stores nothing.
                            ServiceNoBean.savePushByIM(message);
                        }
                    }
                })
                // 监听连接状态变化
                .registerListener(new StatusListener() {

                    @Override
                    public void change(StatusCode statusCode) {
                        // Every IM status change, including KICKED, is passed to MainHelper, which
                        // decides navigation.
                        MainHelper.onImResult(ConnectApplication.this, statusCode);
                    }
                })
                // 监听用户变化
                .registerListener(new UserListener() {

                    @Override
                    public void refreshAccess(JsonElement data) {
                        UserAppAccess.refreshAccess(data);
                    }
                })
                // Im option监听 用于IM SDK做判断用
                .registerListener(new ImOptionListener() {
                    @Override
                    public String currentUsername() {
                        return MucSdk.uid();
                    }

                    @Override
                    public String nickName() {
                        UserInfo userInfo = MucSdk.curUserInfo();
                        // When the display name from OrgUtils is empty the uid is returned;
                        // otherwise the plain name is returned, not the display name itself.
                        String nameEn = OrgUtils.getShowName(userInfo.getName(), userInfo.getNameEn());
                        return TextUtils.isEmpty(nameEn) ? MucSdk.uid() : userInfo.getName();
                    }

                    @Override
                    public boolean prepareSession() {
                        return MucSdk.canLogin();
                    }

                    @Override
                    public void report(Exception e) {
                        reportException(e);
                    }
                })
                //群成员头像监听
                .registerListener(new TeamManagerListener() {
                    @Override
                    public void add(String teamId, String type, String[] uids, String[] orgs, String[] IVC) {
                        // Clearing the Glide request keyed by the team id drops the cached group
                        // avatar so the next load rebuilds it from the new member list.
                        GlideUtil.clearRequest(getInstance(), teamId);
                    }

                    @Override
                    public void remove(String teamId, String type, String[] uids, String[] orgs, String[] IVC) {
                        GlideUtil.clearRequest(getInstance(), teamId);
                    }
                })
                //群头像监听
                .registerListener(new TeamListener() {
                    @Override
                    public void infoChange(TeamInfo teamInfo) {
                        // Group info changes invalidate the group avatar keyed by team id; the
                        // member callbacks below key by the affected user id instead.
                        GlideUtil.clearRequest(getInstance(), teamInfo.getTeam_id());
                    }

                    @Override
                    public void memberLeaved(String teamId, String uid, String img, String operator, String type) {
                        // Keyed by the leaving member's uid, so that user's cached avatar is
                        // reloaded.
                        GlideUtil.clearRequest(getInstance(), uid);
                    }

                    @Override
                    public void creatorChange(String teamId, String operator, String creator) {
                        GlideUtil.clearRequest(getInstance(), creator);
                    }
                    @Override
                    public void membersAdded(List<String> operator, String teamId, String sessionEvent, List<String> addId, List<String> parentId) {
                        GlideUtil.clearRequest(getInstance(), teamId);
                    }
                })
                // 贴纸解析监听
                .registerListener(new StickerNoticeListener())
                // 敲一敲通知
                .registerListener(new ReplyStickerNoticeListener())
                .init();
    }
    //使用@mcAspect注解，该利用AspectJ实现aop就不是MAOP，是另一种
    @McAspect
    private void getFileServers() {
        // Builds an AspectJ join point for this method and passes it to CustomAspect, which
        // performs the actual file-server fetch.
        Factory factory = new Factory("ConnectApplication.java", ConnectApplication.class);
        CustomAspect.aspectOf().connectApplicationGetFileServers((ProceedingJoinPoint) Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("2", "getFileServers", "com.branoro.ConnectApplication", "", "", "", "void"), 629), this, this));
    }

    @McAspect
    public void initZoomSDK() {
        // Same pattern as getFileServers: the meeting SDK setup itself lives in
        // MeetingAspect.initZoomSDK.
        Factory factory = new Factory("ConnectApplication.java", ConnectApplication.class);
        MeetingAspect.aspectOf().initZoomSDK(Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("1", "initZoomSDK", "com.branoro.ConnectApplication", "", "", "", "void"), 633), this, this));
    }

    @Override
    public boolean isFullPathMode() {
        // Always reports full-path mode to the common base application.
        return true;
    }

    @McAspect
    @Override
    public IBinder matchBinder(String action) {
        return null;
    }

    public void onMucServerListOK() {
    }

    /**
     * The cast holds because the BaseApplication singleton in this app is this class; it is only
     * valid after the Application object has been created.
     */
    public static ConnectApplication getInstance() {
        return (ConnectApplication) BaseApplication.getInstance();
    }

    /**
     * Sticky, so an event posted before this object registers (it registers only in the main
     * process) is still delivered on registration, on a background thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MucServerListOkEvent event) {
        onMucServerListOK();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Tinker is installed only after super.attachBaseContext, because it needs the attached
        // base context; any failure is logged so the process still starts.
        try {
            long startTime = System.currentTimeMillis();
            Log.v("TimeTrace", "TimeTrace application attachBaseContext:" + startTime);
            super.attachBaseContext(context);
            // The TimeTrace lines bracket this step, e.g. start 1000 and end 1040 logs a cost of
            // 40 ms.
            BuglyBean.installTinker();
            Log.v("TimeTrace", "TimeTrace application attachBaseContext cost:" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @Override
    public void onCreate() {
        long app_start_time = System.currentTimeMillis();
        // Resolved before anything else so the process-specific branches below and the Bugly setup
        // know which process they are in.
        process = AppUtil.getProcess(this);
        MLog.v("ConnectApplication before onCreate");

        // Called before super.onCreate so the hidden-API warning flag is set before the base class
        // or any library triggers the check.
        closeAndroidPDialog();
        super.onCreate();
        MLog.v("ConnectApplication after super onCreate");

        // Installed after super.onCreate, so this handler replaces any default handler set by the
        // base class.
        setCrashHandler();

        // rx-java 加入error handler
        RxJavaPlugins.setErrorHandler((Throwable throwable) -> {
            try {
                // 最近打开的activity
                if (!ActivityStack.getStack().isEmpty()) {
                    String lastActivity = ActivityStack.getStack().lastElement().getLocalClassName();
                    // Reassigns the lambda parameter, so both MLog and Bugly receive the wrapped
                    // throwable; any failure while building it is only logged.
                    throwable = new Throwable("LastActivity is :" + lastActivity, throwable);
                }
                MLog.e(throwable);
                CrashReport.postCatchedException(throwable);
            } catch (Exception e) {
                MLog.e(e);
            }
        });
        //模式修改
        debugMode();

        // 初始化腾讯bugly 包含debug模式书否打开的控制
        BuglyBean.builder().context(this)
                .key(BuildConfigHelper.buglyKey())
                .processName(process.getProcessName())
                .packageName(getPackageName())
                .debug(false)
                .buildApkTime(TimeUtil.formatDateToYMDHMS(TimeUtil.getTimeInMillis()))
                .buildApkUser("builder")
                .buildApkBranch("appV5-saas-sit-v6.0.0")
                .init();

        // 初始化 eventbus
        EventBus.builder().addIndex(new EventSubscriberIndex())
                .installDefaultEventBus();

        //初始化友盟
        try {
            // The Umeng key comes from the manifest meta-data entry UMENG_APPKEY; a missing
            // package is only logged.
            UMConfigure.init(this, getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY"), "umeng", 1, "");
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(e);
        }
        // 按进程增加服务提供者初始化逻辑
        switch (process) {
            // initSDK registers callbacks that post to EventBus.getDefault(), which is why the
            // indexed default bus is installed earlier in this method; installing it after any
            // getDefault() call would throw.
            case MAIN:
                initSDK();
                // Registration follows initSDK so the sticky MucServerListOkEvent handler starts
                // receiving only after the SDKs are set up.
                EventBus.getDefault().register(this);
                break;

            // The tools process gets location binding and the aspect-driven initTools, but none of
            // the IM or MUC setup.
            case TOOLS:
                LocationManager.getInstance().bind(this);
                initTools();
                break;

            // Any other process type gets only the shared setup before and after this switch.
            default:
                break;

        }

        // Bound in every process, including ones skipped by the switch above.
        WebAidlManger.bindService(this);

        ButterKnife.setDebug(false);

        //注册ActivityLifeCycle

        registerActivityLifecycle();

        long time = System.currentTimeMillis() - app_start_time;
        MLog.d("ConnectApplication#onCreate >>> processName: %s time: %d", process.getProcessName(), time);
        // Share platform keys come from BuildConfigHelper; set on each process start.
        PlatformConfig.setWeixin(BuildConfigHelper.weixinAppId(), BuildConfigHelper.weixinAppSecret());
        PlatformConfig.setQQZone(BuildConfigHelper.qqAppId(), BuildConfigHelper.qqAppSecret());

        /**
         * 避免WebView多进程冲突
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Since Android P a WebView data directory cannot be shared between processes, so
            // every non-main process gets its process name as suffix; the main process, whose name
            // equals the package name, keeps the default directory.
            String processName = ProcessUtils.getProcessName(android.os.Process.myPid());
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Meeting utilities are set up in every process at the end of onCreate.
        AvChatUtil.init(this);
        MLog.v("ConnectApplication#onCreate >>> processName: %s cost: %d", process.getProcessName(), System.currentTimeMillis() - app_start_time);
    }

    /**
     * Registers the app-status guard below, the lock screen callbacks, the app-brand callbacks and
     * the link observer, in that order.
     */
    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // Only the four entry screens reset appStatus to 0; every other activity just
                // reads it.
                String name = activity.getClass().getName();
                if (!TextUtils.equals(name, SplashActivity.class.getName())
                        && !TextUtils.equals(name, LoginActivity.class.getName())
                        && !TextUtils.equals(name, GuidePageActivity.class.getName())
                        && !TextUtils.equals(name, McLaunchActivity.class.getName())) {
                    //其他activity创建是不变
                } else {
                    //如果是logactivity或者splash，将状态重置
                    ProcessMemoryCache.getInstance().putInt(ConnectApplication.this, "appStatus", 0);
                }
                // A missing value reads as -1; that means no entry screen has run in this process,
                // so the created activity cannot trust in-memory login state.
                int status = ProcessMemoryCache.getInstance().getInt(ConnectApplication.this, "appStatus", -1);
                if (status == -1) { //进程被回收，需要跳转到splash页面
                    Intent intent = new Intent(ConnectApplication.this, SplashActivity.class);
                    // CLEAR_TOP with NEW_TASK restarts from the splash screen, and finishing the
                    // current activity prevents it from showing without initialised state.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // When the web module screen closes while the login screen is on top, the login
                // screen's VPN service is stopped.
                if (activity instanceof ModuleWebActivity && ActivityStack.getTopActivity() instanceof LoginActivity) {
                    LoginActivity loginActivity = (LoginActivity) ActivityStack.getTopActivity();
                    loginActivity.stopVPNService();
                }
            }
        });
        // The lock helper is registered as a second lifecycle callback, so it sees the same
        // activity events as the guard above.
        registerActivityLifecycleCallbacks(LockBean.getInstance(this));
        new AppBrandRemoteLifecycleCallbacks(this);
        LinkObserver.registerActivityLifecycleCallbacks(this);
    }

    private void setCrashHandler() {
        // Walks the cause chain of every uncaught exception; an auth error anywhere in the chain
        // sends the user to login instead of being reported.
        Thread.setDefaultUncaughtExceptionHandler((Thread thread, Throwable ex) -> {
            Throwable temp = ex;
            while (temp != null) {
                // Example: a RuntimeException whose cause is a MucAuthException shows the toast,
                // opens LoginActivity in a new task and returns without reporting to Bugly.
                if (temp instanceof MucAuthException) {//捕捉到用户验证异常则跳转至登录页面
                    MLog.i("User auth error:" + temp.getMessage());
                    ToastUtils.showShort(this, R.string.mc_get_user_info_error);
                    LoginActivity.intent(this)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start();
                    return;
                }
                // 如果cause是自己则break
                if (temp == temp.getCause()) {
                    // Stops when a throwable reports itself as its own cause, which would
                    // otherwise loop forever.
                    break;
                }
                temp = temp.getCause();
            }
            // For any other crash the original throwable, not the cause found last, is logged and
            // reported, then every tracked activity is finished.
            MLog.e(ex);
            CrashReport.postCatchedException(ex);
            ActivityStack.finishAll();
        });
    }

    /**
     * 关闭Android P以后反射的限制
     */
    private void closeAndroidPDialog() {
        // Only runs on Android P and later; each reflective step sits in its own try so a missing
        // class or field only prints a stack trace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // Looks up the PackageParser$Package constructor and marks it accessible; the
                // constructor is not called here.
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reads the current ActivityThread through its static accessor and sets its
                // mHiddenApiWarningShown flag to true, so the framework treats its hidden-API
                // warning dialog as already shown.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void debugMode() {
    }

    @Override
    public boolean isDebug() {
        // Debug is decided purely by package-name suffix, e.g. a package ending in "uat" or "sit"
        // is debug, one ending in "release" is not.
        return getPackageName().endsWith("test")
                || getPackageName().endsWith("uat") || getPackageName().endsWith("poc")
                || getPackageName().endsWith("dev") || getPackageName().endsWith("demo")
                || getPackageName().endsWith("sit")||getPackageName().endsWith("test5")
                ;
    }

    @Override
    public boolean isLogin() {
        // Logged in means MUC currently holds user info; no token check is made.
        return MucSdk.curUserInfo() != null;
    }

    @Override
    @NonNull
    public String getLastName() {
        // Uses the context-taking variant of curUserInfo, unlike isLogin, and returns the
        // organization display name built from the Chinese and English names.
        UserInfo userInfo = MucSdk.curUserInfo(this);
        return OrgUtils.getShowName(userInfo.getName(), userInfo.getNameEn());
    }

    @Override
    public Observable<String> logout() {
        // The meeting aspect is told about the logout before the logout observable is handed back
        // to the caller.
        MeetingAspect.aspectOf().onLogout();
        return MainHelper.Companion.logout();
    }

    public ProcessType getProcess() {
        return process;
    }

    @Override
    public void reportException(Throwable e) {
        // 捕获异常，用于bugly上报
        CrashReport.postCatchedException(e);
    }

    @NonNull
    @Override
    public String getAccessToken() {
        return MucSdk.accessToken();
    }

    @NonNull
    @Override
    public AbsRequestReLoginFunction getReLoginFunction() {
        // A fresh RetryHandler is returned on each call, so callers such as the sticker core each
        // get their own instance.
        return new RetryHandler();
    }

    @NonNull
    @Override
    public String getEmpId() {
        return MucSdk.empId();
    }

    @NonNull
    @Override
    public String getUid() {
        return MucSdk.uid();
    }

    @NonNull
    @Override
    public String getBaseAppKey() {
        return BuildConfigHelper.appKey();
    }

    @Override
    public int getOrgVersion() {
        return 2;
    }

    @NonNull
    @Override
    public String getOrgServerUrl() {
        return BuildConfigHelper.contactsApi();
    }

    @NonNull
    @Override
    public String getSnImgTextDetailUrl() {
        return BuildConfigHelper.serviceImgtextDetailApi();
    }

    @Override
    public void loadProfilePicture(@NonNull ImageView imageView, @NonNull String uid
            , @Nullable RequestListener<Drawable> listener) {
        // Defaults to a circular avatar.
        loadProfilePicture(imageView, uid, true, listener);
    }

    @Override
    public void loadProfilePicture(ImageView imageView, String uid, boolean circle
            , @Nullable RequestListener<Drawable> listener) {
        // Loading, caching and the circular crop are done by GlideUtil, keyed by uid.
        GlideUtil.createContactHead(imageView, uid, circle, listener);
    }

    @Override
    public void loadProfile(@NonNull TextView tv, String format, @NonNull String am, String avatarKey) {
        // Glide resolves the user object through a custom URI; when avatarKey is empty a fixed
        // default key is used, and disk caching is off so name changes show on the next load.
        GlideApp.with(tv)
                .as(OrganizationUser.class)
                .load(McUri.toGetUserUri(null, am, TextUtils.isEmpty(avatarKey) ? "8adec978" : avatarKey))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontTransform()
                .dontAnimate()
                .into(new UserTarget<View>(tv) {
                    @Override
                    public void onResourceReady(@NonNull OrganizationUser user, @Nullable Transition<? super OrganizationUser> transition) {
                        // With a format, the name fills its first placeholder, e.g. format "%s
                        // joined" and a user with empty name and uid "u1" gives "u1 joined";
                        // without a format the name alone is shown.
                        if (!TextUtils.isEmpty(format)) {
                            tv.setText(String.format(format, TextUtils.isEmpty(user.getName()) ? user.getUid() : OrgUtils.getShowName(user)));
                        } else {
                            tv.setText(TextUtils.isEmpty(user.getName()) ? user.getUid() : OrgUtils.getShowName(user));
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadUrlImage(ImageView imageView, String url, int placeHolder) {
        try {
            // Uses the same resource for placeholder and error image; any exception from Glide,
            // for example with an invalid context, is logged instead of thrown.
            GlideApp.with(imageView.getContext()).load(url)
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .into(imageView);
        } catch (Exception e) {
            MLog.e(e);
        }
    }


    @Override
    public String getNickName(String key, String currentUser) {
        // Looks up the user in the local user cache only; when none is found the key itself is
        // returned as the name.
        BaseOrganizationUser user = OrgDaoFactory.getUserDao(this).getUserFromCache(key, currentUser);
        if (user != null) {
            return user.getCn();
        } else {
            return key;
        }
    }

    @Override
    @NonNull
    public String getLastUid() {
        return MucSdk.uid(this);
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        // Carries exactly two entries, the last MUC uid under "uid" and the app key under
        // "appkey".
        Bundle bundle = new Bundle();
        bundle.putString("uid", getLastUid());
        bundle.putString("appkey", getBaseAppKey());
        return bundle;
    }

    @Override
    public String getHost() {
        return BuildConfigHelper.baseHost();
    }

    @Override
    public void createH5Extra(@Nullable String key, Object extra) {
        // A null extra, an empty map or any type other than String, JSONObject or Map is ignored.
        if (extra == null) {
            return;
        }
        // An empty key replaces the whole extras of the plugin bean; a non-empty key stores the
        // value under that key.
        if (extra instanceof String) {
            if (TextUtils.isEmpty(key)) {
                PluginBean.getInstance(this).setExtrasStr((String) extra);
            } else {
                PluginBean.getInstance(this).setExtrasStr(key, (String) extra);
            }
        } else if (extra instanceof JSONObject) {
            if (TextUtils.isEmpty(key)) {
                PluginBean.getInstance(this).setExtras((JSONObject) extra);
            } else {
                PluginBean.getInstance(this).setExtras(key, (JSONObject) extra);
            }
        } else if (extra instanceof Map) {
            Map extraMap = (Map) extra;
            // An empty map is skipped; with a key the map is converted to a JSONObject before
            // storing.
            if (extraMap.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                PluginBean.getInstance(getInstance()).createExtra(extraMap);
            } else {
                PluginBean.getInstance(this).setExtras(key, new JSONObject(extraMap));
            }
        }
    }

    @Override
    public Observable<?> preLoadUsers(String... uids) {
        // Fetches the users with the minimal request headers; the caller must subscribe for the
        // request to run.
        return Organization.getInstance(this).getUsers(OrgRequestHeaderBuilder.min(), uids);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's memory caches when the system is low on memory.
        GlideApp.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on so Glide shrinks its caches to match.
        GlideApp.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        // onTerminate is only invoked in emulated environments, never on real devices, so these
        // cleanups do not run in normal use.
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        PushUtil.destroy(this);
    }

    public String getChangePwdUrl() {
        return changePwdUrl;
    }

    public void setChangePwdUrl(String changePwdUrl) {
        this.changePwdUrl = changePwdUrl;
    }

    @Override
    public int getServiceRecMode(String sid, int clientFlag) {
        // Lets SubscriptionAspect run its before-advice with sid and clientFlag; clientFlag itself
        // does not affect the result.
        Factory factory = new Factory("ConnectApplication.java", ConnectApplication.class);
        SubscriptionAspect.aspectOf().beforeGetServiceRecMode(Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("1", "getServiceRecMode", "com.branoro.ConnectApplication", "java.lang.String:int", "sid:clientFlag", "", "int"), 1163), this, this, sid, Conversions.intObject(clientFlag)));
        // The session key is the sid with the prefix "service_no_", e.g. sid "42" checks
        // "service_no_42"; a match gives mode 2, otherwise 0.
        if (SessionManager2.getInstance().inSNAid("service_no_" + sid)) {
            return 2;
        }
        return 0;
    }

    @Override
    @NonNull
    public String getSnHost() {
        return BuildConfigHelper.mpmApi();
    }

    @Nullable
    @Override
    public String getContactAccessList() {
        return ConfigBean.getInstance().get("user_contacts_user_access");
    }

    @Override
    @NonNull
    public Configuration getWorkManagerConfiguration() {
        // WorkManager gets a default configuration built on demand from this Application.
        return new Configuration.Builder().build();
    }

    public boolean isVPNError() {
        return isVPNError;
    }

    /**
     * All three values are overwritten together; onAppForeground reads them on the next return to
     * the foreground.
     */
    public void setVPNError(boolean VPNError, int code, String reason) {
        isVPNError = VPNError;
        this.code = code;
        this.reason = reason;
    }
}
