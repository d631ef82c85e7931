package com.drarezo.im.api;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;

import com.drarezo.im.api.listener.ImLifecycleListener;
import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.SessionListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.loader.SessionLoader;
import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.model.IMCommand;
import com.drarezo.im.api.type.PlatformMode;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImLifecycle;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.core.ImTodoMsgSync;
import com.drarezo.aop.SubscriptionAspect;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.IMFileOption;
import com.drarezo.imfile.api.logger.LogPrinter;

import internal.lib.im.account.DeviceInfo;
import db.observer.LoginDetails;
import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.api.manager.FileManagerProvider;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.LocalCache;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.SessionManager2;
import internal.lib.im.core.ImClientCore;
import app.im.notice.ListenerRegistry;
import app.im.notice.LoginCache;
import internal.lib.im.core.StatusManager;
import app.db.DatabaseManager;
import internal.lib.im.data.FileSdkAdapterImpl;
import internal.lib.im.manager.ManagerFactory;
import internal.lib.imfile.adapter.FileSdkAdapter;

import io.netty.resolver.NameResolverGroup;
import io.reactivex.Scheduler;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;



/**
 * Summary about how to use this SDK:
 * 1.Add client listener to receive message and status, etc. by method {@link #registerListener(Lifecycle, ImListener)}.
 * 2.Config im server by method{@link #builder(Context)} and method {@link Builder#init()}.
 * 3.Connect by method {@link #connect(MIMSdkOption)} when you need.
 * 4.Get managers by method {@link MIMClient#getManager(Class)}.
 * 5.Disconnect by method {@link #disconnect()} when you need
 * 6.Clear all cache of login user by method {@link #clearData()}
 */

public class MIMClient {

    /**
     * One command object shared by the whole process; setCommand changes it in place and
     * getCommand hands out the same instance.
     */
    public static final IMCommand mIMCommand = new IMCommand();
    /**
     * Replaced on every builder(context) call. getBuilder, isDebug and setIsDebug dereference it
     * and throw NullPointerException if builder() was never called.
     */
    public static Builder builder;
    public static Context mContext;
    public static String mAppKey;
    public static boolean isDebug = true;

    public static final String IMCORE_VERSION = "1.3.0";

    /**
     * API配置
     * 可同时注册多个listener
     *
     * @param lifecycle lifecycle
     * @param listener  listener
     * @see MIMClient#registerListener(ImListener) ()
     */
    public static void registerListener(Lifecycle lifecycle, ImListener listener) {
        // A null lifecycle is allowed; the listener is then only added to the registry. With a
        // lifecycle it is also added as an observer so it receives that lifecycle's events.
        if (lifecycle != null) {
            lifecycle.addObserver(listener);
        }
        ListenerRegistry.getInstance().register(listener);
    }

    /**
     * API配置
     * 可同时注册多个listener
     *
     * @param listener listener
     */
    public static void registerListener(ImListener listener) {
        registerListener(null, listener);
    }

    /**
     * 框架配置
     * <p>
     * 注意:必须在 {@link Builder#init()}之前进行配置！
     */
    public static Builder builder(Context context) {
        // Each call makes a fresh Builder with default fields, so settings from an earlier builder
        // are lost.
        builder = new Builder(context);
        return builder;
    }

    public static class Builder {
        public Context context;
        public String msgServer;
        public int msgPort;
        public String fileServer;
        public int filePort;
        public String fileHttpV5;
        public String fileServerV5;
        /**
         * Left null unless useV5File is called; init only calls FileSDK.useV5Sender when it is
         * set, keeping the file SDK's default otherwise.
         */
        public Boolean useV5File;
        public int filePortV5;
        public String immHost;
        public String appkey;
        public Converter.Factory converterFactory;
        /**
         * Null means unset, and isDebug() then reports false.
         */
        public Boolean isDevVersion = null;
        public boolean useSqlite = false;
        public PlatformMode platformMode = PlatformMode.MOBILE;
        public boolean isDelSessionSync = false;
        public NameResolverGroup<?> resolver;
        public LogPrinter filePrinter;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder filePrinter(LogPrinter printer) {
            this.filePrinter = printer;
            return this;
        }

        public Builder useV5File(boolean isUse) {
            this.useV5File = isUse;
            return this;
        }


        /**
         * 是否使用 SQLite
         *
         * @param useSqlite true 使用SQLite , false 使用 mmkv
         * @return builder
         */
        public Builder useSqlite(boolean useSqlite) {
            this.useSqlite = useSqlite;
            return this;
        }

        /**
         * 配置Im server host
         *
         * @param immHost host 例如: localhost:8081
         * @return builder
         */
        public Builder immHost(String immHost) {
            this.immHost = immHost;
            return this;
        }

        /**
         * 配置Appkey
         *
         * @param appkey appkey
         * @return Builder
         */
        public Builder appkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        /**
         * 配置消息服务器地址(可选)
         *
         * @param msgServer 例如:127.0.0.1
         * @return Builder
         */
        public Builder msgServer(String msgServer) {
            this.msgServer = msgServer;
            return this;
        }


        public Builder fileHttpV5(String fileHttpV5) {
            this.fileHttpV5 = fileHttpV5;
            return this;
        }

        /**
         * 配置消息服务端口(可选)
         *
         * @param msgPort msgPort
         * @return Builder
         */
        public Builder msgPort(int msgPort) {
            this.msgPort = msgPort;
            return this;
        }

        /**
         * 配置文件服务器地址(可选)
         *
         * @param fileServer 例如:127.0.0.1
         * @return Builder
         */
        public Builder fileServer(String fileServer) {
            this.fileServer = fileServer;
            return this;
        }

        public Builder fileServerV5(String fileServerV5) {
            this.fileServerV5 = fileServerV5;
            return this;
        }

        /**
         * 配置文件服务端口(可选)
         *
         * @param filePort filePort
         * @return Builder
         */
        public Builder filePort(int filePort) {
            this.filePort = filePort;
            return this;
        }

        public Builder filePortV5(int filePortV5) {
            this.filePortV5 = filePortV5;
            return this;
        }

        public Builder resolver(NameResolverGroup<?> resolver) {
            this.resolver = resolver;
            return this;
        }

        /**
         * 是否删除session时同步至服务端
         *
         * @param delSessionSync 默认 false
         * @return Builder
         */
        public Builder isDelSessionSync(boolean delSessionSync) {
            this.isDelSessionSync = delSessionSync;
            return this;
        }

        public Builder converterFactory(Converter.Factory factory) {
            this.converterFactory = factory;
            return this;
        }

        /**
         * 设置 是否调试版本
         */
        public Builder isDevVersion(boolean isDebug) {
            this.isDevVersion = isDebug;
            return this;
        }

        public Builder platform(PlatformMode platform) {
            this.platformMode = platform;
            return this;
        }

        public Builder registerListener(ImListener listener) {
            MIMClient.registerListener(listener);
            return this;
        }

        public void init() {
            Factory factory = new Factory("MIMClient.java", Builder.class);
            // Notifies SubscriptionAspect before any setup is done, passing a join point that
            // describes this init call on this Builder.
            SubscriptionAspect.aspectOf().beforeMIMClientInit(Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("1", "init", "com.drarezo.im.api.MIMClient$Builder", "", "", "", "void"), 296), this, this));
            // The static context and app key are set before the core client starts, so code that
            // calls getContext or getAppKey during init sees them.
            mContext = context;
            mAppKey = appkey;
            AppConfig.getInstance().initFileDownloadPath();
            ImClientCore.getInstance().init();
            //初始化应用状态监听
            registerListener(ImLifecycle.getInstance());

            // A stored version code is treated as the mark of an earlier run. When it is empty,
            // isFirst starts true, and getAndSet(false) in the listener below lets the first-run
            // branch run at most once per init.
            String versionCode = LocalCache.getInstance().getLocalCommon("common_version_code");//旧版本号,需要从数据库取
            final AtomicBoolean isFirst = new AtomicBoolean(ImTextUtils.isEmpty(versionCode));
            //call 只有第一次生效

            ListenerRegistry.dispatcher().ofType(ImLifecycleListener.class).onCurrentThread().forEach(listener -> ((ImLifecycleListener) listener).onInit());
            // The file SDK's static host, port, HTTP host and debug flag are set before
            // FileSDK.init so that init sees them.
            FileSDK.HOST = fileServerV5;
            FileSDK.PORT = filePortV5;
            FileSDK.HTTP_HOST = fileHttpV5;
            FileSDK.debug = isDevVersion;
            FileSDK.init((FileSdkAdapter) FileSdkAdapterImpl.getInstance());
            if (useV5File != null) {
                FileSDK.useV5Sender(useV5File);
            }
            if (filePrinter != null) {
                FileSDK.setPrinter(filePrinter);
            }

            // File SDK callbacks are delivered on AppConfig's io scheduler. mkdirs is called
            // whether or not the folder already exists, and its result is not checked.
            IMFileOption option = new IMFileOption() {
                @Override
                public Scheduler getListenerScheduler() {
                    return AppConfig.getInstance().io();
                }
            };
            option.downloadDir = AppConfig.getInstance().recFileDir();
            new File(option.downloadDir).mkdirs();

            FileSDK.setOption(option);

            AppConfig.getInstance().registerActivityLifecycle();
            //init shared preferences
            ImSessionCore.Companion.getLazyInstance();
            // The session core is created before shared preferences are imported into MMKV.
            MmkvManager.Companion.get().importSharedPreferences();

            ListenerRegistry.getInstance().register(new MessageListener() {
                @Override
                public void syncOffMsgDone() {
                    LoginDetails currentLoginDetails = LoginCache.getCurrentLoginDetails();
                    if (isFirst.getAndSet(false)) {//第一次登录
                        LocalCache.getInstance().saveLocal("lastSessionSq", "0");
                        SessionManager2.getInstance().syncDone();
                        MessageStore.getInstance().syncWithdraw();
                        return;
                    } else if (currentLoginDetails != null) {
                        DeviceInfo deviceCache = currentLoginDetails.getDeviceInfo();//缓存的设备信息
                        // Each field counts only when the cached value is non-empty. For example,
                        // a cached androidId "A" against a current "B" takes the sync-and-return
                        // path, while an empty cached androidId with a matching package name falls
                        // through to the team fetch.
                        if (deviceCache != null
                                && ((!ImTextUtils.isEmpty(deviceCache.getAndroidId())
                                && !ImTextUtils.equals(deviceCache.getAndroidId(), AppConfig.getInstance().androidId()))
                                || (!ImTextUtils.isEmpty(deviceCache.getPackageName())
                                && !ImTextUtils.equals(deviceCache.getPackageName(), AppConfig.getInstance().packageName())))) {//不相等
                            SessionManager2.getInstance().syncDone();
                            MessageStore.getInstance().syncWithdraw();
                            return;
                        }
                    }
                    GroupManagerProvider.getInstance().getTeams();
                    ImTodoMsgSync.getInstanceOrCreate().syncIfNeeded(context);
                }
            });

            ListenerRegistry.getInstance().register(new SessionListener() {

                @Override
                public void syncSessionDone() {
                    GroupManagerProvider.getInstance().getTeams();
                    ImTodoMsgSync.getInstanceOrCreate().forceSync(context);
                }
            });
            //option listener
            ListenerRegistry.dispatcher().ofType(ImOptionListener.class).onCurrentThread().forEach(listener -> {
                // Each registered ImOptionListener is asked in turn, and SessionLoader.prepare
                // runs once for every listener that returns true while an employee id is set, so
                // several such listeners cause several prepares.
                if (((ImOptionListener) listener).prepareSession() && !ImTextUtils.isEmpty(getEmpId())) {
                    SessionLoader.Companion.prepare();
                }
            });

        }
    }

    /**
     * Builder-style alternative to registerListener(lifecycle, listener); register() has the same
     * effect.
     */
    public static ListenerBuilder listener(ImListener listener) {
        return new ListenerBuilder().listener(listener);
    }

    public static class ListenerBuilder {

        public Lifecycle lifecycle;
        public ImListener listener;

        private ListenerBuilder() {
        }

        private ListenerBuilder listener(ImListener listener) {
            this.listener = listener;
            return this;
        }

        public ListenerBuilder lifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public void register() {
            if (lifecycle != null) {
                lifecycle.addObserver(listener);
            }
            ListenerRegistry.getInstance().register(listener);
        }
    }


    /**
     * get common command
     *
     * @return {@link IMCommand}
     */
    public static IMCommand getCommand() {
        return mIMCommand;
    }

    /**
     * set common command
     *
     * @param command command
     */
    public static void setCommand(int command) {
        mIMCommand.setCommand(command);
    }


    /**
     * Sessions, messages and the file cache are cleared first, then the unread total is worked out
     * again and sent to UnreadListeners on the main thread. An exception in any step is printed
     * and swallowed, which skips the steps after it.
     */
    public static void clearData() {
        try {
            SessionManager2.getInstance().clear();
            MessageStore.getInstance().clearAll();
            FileManagerProvider.getInstance().clearFileCache();
            int  unread = SessionManager2.getInstance().getAllUnread(0);
            ListenerRegistry.dispatcher().ofType(UnreadListener.class).onMainThread().forEach(listener -> ((UnreadListener) listener).change(unread));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearListeners() {
        ListenerRegistry.getInstance().clear();
    }

    public static <T> T getManager(Class<T> cls) {
        return ManagerFactory.getManager(cls);
    }


    /**
     * get login user database name
     *
     * @return database name
     */
    public static String getUserDatabaseName() {
        return DatabaseManager.getInstance().getDatabaseName();
    }

    /**
     * 连接
     *
     * @param option option
     */
    @WorkerThread
    public static void connect(MIMSdkOption option) {
        // The version-code value read here is discarded; only the connect call that follows uses
        // the option.
        LocalCache.getInstance().getLocalCommon("common_version_code");//旧版本号,需要从数据库取
        ImClientCore.getInstance().connect(option);
    }

    public static void onResume(String username, String accessToken, String driver) {
        ImClientCore.getInstance().resume(username, accessToken, driver);
    }

    public static void disconnect() {
        // Disconnects with StatusCode.DISCONNECT as the reason.
        ImClientCore.getInstance().disconnect(StatusCode.DISCONNECT);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getAppKey() {
        return mAppKey;
    }

    public static StatusCode getStatus() {
        return StatusManager.getInstance().getStatus();
    }

    public static boolean isDebug() {
        // Boolean.TRUE.equals treats a null isDevVersion as false instead of unboxing it.
        return Boolean.TRUE.equals(getBuilder().isDevVersion);
    }

    public static void setIsDebug(boolean isDebug) {
        // Only the Builder field changes; FileSDK.debug was copied from it during init and is not
        // updated here.
        getBuilder().isDevVersion = isDebug;
    }

    public static List<ImListener> getListeners() {
        return ListenerRegistry.getInstance().getListeners();
    }

    public static Builder getBuilder() {
        return builder;
    }

    public static String getEmpId() {
        return ImClientCore.getInstance().getEmpId();
    }

    public static String getUsername() {
        return ImClientCore.getInstance().getUsername();
    }

    /**
     * app启动时 ,注册 会话加载器
     *
     * @param loader {@link SessionLoader}
     */
    public static void registerSessionLoader(SessionLoader loader) {
        // Loaders are added to the session core singleton, which is created on first access if it
        // does not exist yet.
        ImSessionCore.Companion.getLazyInstance().addSessionLoader(loader);
    }
}
