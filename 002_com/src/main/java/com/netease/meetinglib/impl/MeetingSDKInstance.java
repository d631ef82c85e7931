/*
 * Wraps the meeting engine that sits behind an IFlutterMessenger, and hands out lazily created
 * services. initialize() moves state from INVALID to INITIALIZING, configures the NIM SDK once
 * unless it is reused, starts the engine and sends it an "initialize" JSON config.
 * InitializeCallback then sets INITIALIZED and attaches the cached services. Service getters share
 * one name-keyed map guarded by its own lock. All getters except the auth one need INITIALIZED.
 * Login and logout calls turn their arguments into JSON and forward them through the messenger,
 * with FlutterResult carrying the reply back to the caller's callback.
 */
package com.netease.meetinglib.impl;

import android.content.Context;
import android.util.Log;

import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NEAccountService;
import com.netease.meetinglib.sdk.NEAuthListener;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.sdk.NEMeetingSDKConfig;
import com.netease.meetinglib.sdk.NEMeetingService;
import com.netease.meetinglib.sdk.NEPreMeetingService;
import com.netease.meetinglib.sdk.NESettingsService;
import com.netease.meetinglib.sdk.control.NEControlService;
import com.netease.meetinglib.sdk.NEMeetingError;
import com.netease.meetinglib.utils.LogUtils;
import com.netease.meetinglib.utils.ProcessUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Java层代理实现
 */
public class MeetingSDKInstance implements NEMeetingSDK {

    public static final String TAG = "MeetingSDK#Java";

    /**
     * The three values below are the only ones stored in state, which moves INVALID ->
     * INITIALIZING -> INITIALIZED, or back to INVALID on failure.
     */
    public static final int INVALID = -1;

    public static final int INITIALIZING = 0;

    public static final int INITIALIZED = 1;

    /**
     * Every engine call goes through invokeMethod, and initialize(appContext) must succeed before
     * the config is sent.
     */
    public final IFlutterMessenger messenger;

    /**
     * Atomic so that when initialize() is called concurrently, only one compareAndSet from INVALID
     * wins.
     */
    public final AtomicInteger state;

    /**
     * Set once and never cleared here, so printing the SDK info and configuring NIM happen only on
     * the first attempt, even if a failure later resets state to INVALID.
     */
    public boolean basicInitialized;

    /**
     * Application context stored by initialize(); it is null before then and is handed to each
     * service's onAttach.
     */
    public Context appContext;

    /**
     * Read by InitializeCallback to log how long the engine took to answer the initialize request.
     */
    public long sdkInitStartedTimeMs;

    /**
     * Keyed by "auth", "account", "control", "meeting", "premeeting" and "settings"; every read
     * and write happens under synchronized(services).
     */
    public final HashMap<String, BaseService> services = new HashMap<>();

    public MeetingSDKInstance(IFlutterMessenger messenger) {
        this.messenger = messenger;
        this.state = new AtomicInteger(INVALID);
    }

    /**
     * Before INITIALIZED the map can only hold services created without the init check (the auth
     * one), so this gives them the context and messenger they lacked.
     */
    private void attachServices() {
        synchronized (services) {
            for (BaseService service : services.values()) {
                service.onAttach(appContext, messenger);
            }
        }
    }

    /**
     * JSONException is only printed, so a partly filled config would still be sent;
     * foregroundConfig is added only when set, and its launchClassName comes from
     * MeetingActivityLauncher rather than the caller's config.
     */
    private void doInitializeConfig(NEMeetingSDKConfig sdkConfig, NECallback<Void> callback) {
        // Taken before the request goes out, so the elapsed time logged later covers the whole
        // engine round trip.
        sdkInitStartedTimeMs = System.currentTimeMillis();
        JSONObject config = new JSONObject();
        try {
            config.put("appKey", sdkConfig.appKey);
            config.put("domain", sdkConfig.domain);
            config.put("appName", sdkConfig.appName);
            config.put("reuseNIM", sdkConfig.reuseNIM);
            config.put("useAssetServerConfig", sdkConfig.useAssetServerConfig);
            config.put("enableDebugLog", sdkConfig.enableDebugLog);
            config.put("logSize", sdkConfig.logSize);
            if (sdkConfig.foregroundServiceConfig != null) {
                JSONObject fgsConfig = new JSONObject();
                fgsConfig.put("contentTitle", sdkConfig.foregroundServiceConfig.contentTitle);
                fgsConfig.put("contentText", sdkConfig.foregroundServiceConfig.contentText);
                fgsConfig.put("smallIcon", sdkConfig.foregroundServiceConfig.smallIcon);
                fgsConfig.put("launchClassName", MeetingActivityLauncher.getMeetingActivityClassName());
                fgsConfig.put("ticker", sdkConfig.foregroundServiceConfig.ticker);
                fgsConfig.put("channelId", sdkConfig.foregroundServiceConfig.channelId);
                fgsConfig.put("channelName", sdkConfig.foregroundServiceConfig.channelName);
                fgsConfig.put("channelDesc", sdkConfig.foregroundServiceConfig.channelDesc);
                config.put("foregroundConfig", fgsConfig);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply goes to InitializeCallback, which updates state before forwarding to the
        // caller.
        messenger.invokeMethod(null, "initialize", config, new FlutterResult<>(
                new InitializeCallback(callback)));
    }

    /**
     * With a null callback the failure is only logged; the result code is
     * ERROR_CODE_SDK_UNINITIALIZE, not ERROR_CODE_FAILED.
     */
    private boolean ensureInitialized(NECallback<Void> callback) {
        if (state.get() != INITIALIZED) {
            LogUtils.e(TAG, "Invalid state, please make sure 'initialize()' had been call!!");
            if (callback != null) {
                callback.onResult(NEMeetingError.ERROR_CODE_SDK_UNINITIALIZE, "SDK_UN_INITIALIZE", null);
            }
            return false;
        }
        return true;
    }

    /**
     * Creates each service once by reflection, which needs a public no-arg constructor, then
     * caches it under its name. If construction fails, nothing is stored and null is returned. A
     * name already cached with another class makes cls.cast throw ClassCastException.
     */
    private <T extends BaseService> T ensureService(String name, Class<T> cls, boolean ensureInitialized) {
        // This is why getAccountService() and the other public getters return null before
        // initialization finishes.
        if (ensureInitialized && !ensureInitialized(null)) {
            return null;
        }
        synchronized (services) {
            if (!services.containsKey(name)) {
                BaseService service = null;
                try {
                    service = cls.newInstance();
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "Cannot create service named '" + name + "' of class " + cls.getName());
                }
                if (service != null) {
                    // Checked again because services requested without the init check may be
                    // created early; those are attached later by attachServices().
                    if (ensureInitialized(null)) {
                        service.onAttach(appContext, messenger);
                    }
                    services.put(name, service);
                }
            }
            return cls.cast(services.get(name));
        }
    }

    /**
     * Skips the init check, so auth listeners can be registered before initialize().
     */
    private AuthService getAuthService() {
        return ensureService("auth", AuthService.class, false);
    }

    /**
     * Mutates the shared SDKOptions.DEFAULT instance. getExternalFilesDir returns null when
     * external storage is unavailable, in which case no storage root path is set.
     */
    private void initNimSdk(Context context, boolean useAssetServerAddressConfig) {
        SDKOptions options = SDKOptions.DEFAULT;
        options.disableAwake = true;
        options.useAssetServerAddressConfig = useAssetServerAddressConfig;
        File sdkRootDir = context.getExternalFilesDir(null);
        options.sdkStorageRootPath = sdkRootDir != null ? sdkRootDir.getAbsolutePath() : null;
        NIMClient.config(context, null, options);
    }

    /**
     * Resetting to INVALID lets a later initialize() pass the compareAndSet and retry.
     */
    private void onInitializeError(String errorMessage, NECallback<Void> callback) {
        state.set(INVALID);
        if (callback != null) {
            callback.onResult(NEMeetingError.ERROR_CODE_FAILED, errorMessage, null);
        }
        LogUtils.e(TAG, "initialize error: " + errorMessage);
    }

    private void onInitialized() {
        // Attaching first ensures the settings service created next is attached directly by
        // ensureService, since state is already INITIALIZED.
        attachServices();
        getSettingsService();
    }

    private void printSDKInfo() {
        // Logged with android.util.Log directly, as pipe-separated build fields.
        Log.i(TAG, "sdkVersionInfo: " + "release" + '|'
                + "1.8.1" + '|'
                + "1080100" + '|'
                + "6d038e2b" + '|'
                + "2021-04-29T01:45:21.919");
    }

    @Override
    public void addAuthListener(NEAuthListener listener) {
        getAuthService().addAuthListener(listener);
    }

    @Override
    public NEAccountService getAccountService() {
        return ensureService("account", AccountServiceInstance.class, true);
    }

    @Override
    public NEControlService getControlService() {
        return ensureService("control", ControlServiceInstance.class, true);
    }

    @Override
    public NEMeetingService getMeetingService() {
        return ensureService("meeting", MeetingServiceInstance.class, true);
    }

    @Override
    public NEPreMeetingService getPreMeetingService() {
        return ensureService("premeeting", PreMeetingServiceInstance.class, true);
    }

    @Override
    public NESettingsService getSettingsService() {
        return ensureService("settings", SettingsServiceInstance.class, true);
    }

    @Override
    public void initialize(Context context, NEMeetingSDKConfig config, NECallback<Void> callback) {
        // A null config reports failure and also sets state to INVALID, whatever it was before.
        if (config == null) {
            onInitializeError("config is null", callback);
            return;
        }
        // A second call while INITIALIZING or INITIALIZED fails here and reports "already
        // initialized or initializing".
        if (state.compareAndSet(INVALID, INITIALIZING)) {
            boolean reuseNIM = config.reuseNIM;
            boolean mainProcess = ProcessUtils.isMainProcess(context);
            LogUtils.i(TAG, "request initialize, isMainProcess: " + mainProcess + ", reuseNIM: " + reuseNIM);
            // Kept for the SDK's lifetime, so the application context is stored instead of the
            // caller's.
            context = context.getApplicationContext();
            appContext = context;
            if (!basicInitialized) {
                basicInitialized = true;
                printSDKInfo();
                if (!reuseNIM) {
                    initNimSdk(appContext, config.useAssetServerConfig);
                }
            }
            // In a secondary process, basic init still runs, but the method returns without
            // calling back and with state left at INITIALIZING. Later initialize() calls in that
            // process therefore fail at the compareAndSet.
            if (!mainProcess) {
                LogUtils.i(TAG, "ignore initialize out of main process!!");
                return;
            }
            // When the engine fails to start, state goes back to INVALID through
            // onInitializeError.
            if (messenger.initialize(appContext)) {
                doInitializeConfig(config, callback);
            } else {
                onInitializeError("engine startup fail!!", callback);
            }
        } else {
            if (callback != null) {
                callback.onResult(NEMeetingError.ERROR_CODE_FAILED, "already initialized or initializing!!", null);
            }
            LogUtils.e(TAG, "initialize error: already initialized or initializing!!");
        }
    }

    @Override
    public boolean isInitialized() {
        return state.get() == INITIALIZED;
    }

    @Override
    public void login(String account, String token, NECallback<Void> callback) {
        // Parameters are only sent once INITIALIZED; otherwise the callback gets
        // ERROR_CODE_SDK_UNINITIALIZE.
        if (ensureInitialized(callback)) {
            JSONObject params = new JSONObject();
            try {
                params.put("account", account);
                params.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            messenger.invokeMethod(null, "login", params, new FlutterResult<>(callback));
        }
    }

    @Override
    public void loginWithNEMeeting(String account, String password, NECallback<Void> callback) {
        if (ensureInitialized(callback)) {
            JSONObject params = new JSONObject();
            try {
                params.put("account", account);
                params.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            messenger.invokeMethod(null, "loginWithNEMeeting", params, new FlutterResult<>(callback));
        }
    }

    @Override
    public void loginWithSSOToken(String ssoToken, NECallback<Void> callback) {
        if (ensureInitialized(callback)) {
            JSONObject params = new JSONObject();
            try {
                params.put("ssoToken", ssoToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            messenger.invokeMethod(null, "loginWithSSOToken", params, new FlutterResult<>(callback));
        }
    }

    @Override
    public void logout(NECallback<Void> callback) {
        if (ensureInitialized(callback)) {
            // Sends null params, unlike tryAutoLogin, which sends an empty JSON object.
            messenger.invokeMethod(null, "logout", null, new FlutterResult<>(callback));
        }
    }

    @Override
    public void removeAuthListener(NEAuthListener listener) {
        // Like addAuthListener, this works before initialization.
        getAuthService().removeAuthListener(listener);
    }

    @Override
    public void tryAutoLogin(NECallback<Void> callback) {
        if (ensureInitialized(callback)) {
            JSONObject params = new JSONObject();
            messenger.invokeMethod(null, "tryAutoLogin", params, new FlutterResult<>(callback));
        }
    }

    /**
     * Non-static inner class so it can read sdkInitStartedTimeMs and change state on the outer
     * instance.
     */
    public class InitializeCallback implements NECallback<Void> {
        public NECallback<Void> forwardTo;

        public InitializeCallback(NECallback<Void> forwardTo) {
            this.forwardTo = forwardTo;
        }

        @Override
        public void onResult(int resultCode, String resultMsg, Void resultData) {
            boolean initResult = resultCode == NEMeetingError.ERROR_CODE_SUCCESS;
            // Both outcomes are logged at error level, with the elapsed milliseconds.
            LogUtils.e(TAG, "Meeting SDK init " + (initResult ? "success" : "error")
                    + ", elapsed=" + (System.currentTimeMillis() - sdkInitStartedTimeMs) + "ms");
            if (initResult) {
                // Moves only from INITIALIZING, so a reply arriving after state has changed does
                // not overwrite that state.
                state.compareAndSet(INITIALIZING, INITIALIZED);
                // Runs before forwarding, so services are attached by the time the caller's
                // callback fires.
                onInitialized();
            } else {
                state.compareAndSet(INITIALIZING, INVALID);
            }
            if (forwardTo != null) {
                forwardTo.onResult(resultCode, resultMsg, resultData);
            }
        }
    }
}
