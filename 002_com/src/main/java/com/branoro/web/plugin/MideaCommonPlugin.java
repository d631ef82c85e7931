/*
 * Implements a Cordova plugin that gives H5 pages native features: clipboard, title bar and menu
 * control, phone and SMS, sharing, files and images, module package lookup, status bar colour,
 * keyboard and screen settings. execute branches on the action string and answers through the
 * given CallbackContext, either at once or later. It also keeps the most recent context in
 * mCallbackContext, so asynchronous paths can answer it; these include permission requests,
 * onActivityResult, EventBus events and AIDL callbacks. Host features are reached through
 * WebAidlManger's remote interfaces, or through the hosting activity when it implements
 * MideaCommonListener or ICommon. EventBus subscriptions are registered only by showWidget and
 * getPackageRoot, and are removed in onDestroy or after the main-process progress event.
 */
package com.branoro.web.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.drarezo.app.event.MainProgressWebViewEvent;
import com.drarezo.base.BaseActivity;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.plugin.CommonPluginImpl;
import com.drarezo.plugin.ImPluginImpl;
import com.drarezo.plugin.ImagePluginImpl;
import com.drarezo.share.McShareActivity;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.AppUtils;
import com.drarezo.util.FileProvider7;
import com.drarezo.util.FileUtils;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.MainThreadUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.IApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.ProcessType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.commonui.widget.WaterMarkDrawable;
import com.branoro.events.TitleBarEvent;
import com.branoro.glide.GlideApp;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.plugin.MideaCommonListener;
import com.branoro.map.sdk.util.PreferencesUtil;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.utils.GalleryUtil;
import com.branoro.web.IModule;
import com.branoro.web.IPlugin;
import com.branoro.web.ISetting;
import com.branoro.web.WebAidlManger;
import com.branoro.web.cb.IAfterGetWidgets;
import com.branoro.web.cb.IShakeCallBack;
import com.branoro.web.inter.ICommon;
import com.branoro.wrap.R;

import com.drarezo.statusbar.StatusBarHelper;
import app.eventbus.callback.JsCallbackAdapter;
import app.share.ShareCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用插件：剪贴板、导航栏、分享、模块及设备等功能
 */
public class MideaCommonPlugin extends PermissionPlugin {
    /**
     * Request code for the video record activity; onActivityResult matches it to turn the returned
     * picture and video paths into content URIs.
     */
    public static final int REQUEST_RECORD = 0x4718;
    /**
     * Request code for ServiceChatActivity; on return, only a "msg" extra produces a reply, which
     * is an error carrying that message.
     */
    public static final int REQUEST_SERVICE_NO = 0x4719;

    /**
     * Assigned only inside init, so it keeps the first action this instance ever executed;
     * onDestroy checks it to decide whether shaking must be stopped.
     */
    public String action;
    /**
     * Replaced on every execute call, so every asynchronous reply that reads this field lands on
     * the context of the most recent call, not on the call that started the work.
     */
    public CallbackContext mCallbackContext;
    /**
     * Set once by init; later execute calls skip init and leave action and listener unchanged.
     */
    public boolean isInit = false;
    /**
     * Boolean extra read from the lock activity's result; true answers "1", anything else answers
     * "0".
     */
    public static final String EXTRA_UNLOCK = "unlock";
    /**
     * Request code for the lock pattern activity started by authPassword.
     */
    public static final int FLAG_PATTERN = 101;
    /**
     * Request code whose OK result carries a serialized ModuleInfo under "widgetInfo";
     * onActivityResult answers it as cname, wid and wname.
     */
    public static final int FLAG_WIDGET = 1;
    /**
     * Only the callback id of the openUrl call is kept; onActivityResult builds a fresh
     * CallbackContext from it with webView when request 1001 returns.
     */
    public String mOpenUrlCallbackId;
    /**
     * The hosting activity when it implements MideaCommonListener, otherwise null; title bar,
     * menu, float, exit and logout actions do nothing through it when null.
     */
    public MideaCommonListener listener;
    /**
     * The module that getPackageRoot is waiting on; both module events compare their module id
     * with its identifier before answering.
     */
    public ModuleInfo mModuleInfo;
    /**
     * Context held open by showWidget in the main process until a MainProgressWebViewEvent
     * arrives, then cleared.
     */
    public CallbackContext mainProgressCallbackContext;


    @Nullable
    @Override
    public List<CordovaPlugin> attachSubPluginList() {
        // Returns a one-element list holding a new SocialSharePlugin, attached alongside this
        // plugin.
        return Collections.singletonList(new SocialSharePlugin());
    }

    /**
     * Caches the first callback and action, and picks up the activity as listener only if it
     * implements MideaCommonListener; because it runs once, a later change of activity type is not
     * seen.
     */
    public void init(CallbackContext callbackContext, String action) {
        this.mCallbackContext = callbackContext;
        this.action = action;
        if (cordova.getActivity() instanceof MideaCommonListener) {
            listener = (MideaCommonListener) cordova.getActivity();
        }
        isInit = true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // The first call initialises lazily; a null context or empty action makes it return false
        // before anything is stored.
        if (!isInit) {
            if (callbackContext == null || TextUtils.isEmpty(action)) return false;
            init(callbackContext, action);
        }
        mCallbackContext = callbackContext;

        // Shows the first argument as a toast and replies with a fixed text.
        if (action.equals("remoteTestToast")) {
            String message = args.getString(0);
            ToastUtils.showShort(cordova.getActivity(), message);
            callbackContext.success("接收成功!");
            return false;
        } else if (action.equals("copy")) {
            // Puts the first argument on the clipboard as plain text; a null args array produces
            // no reply.
            if (args != null) {
                String message = args.getString(0);
                ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(message);
                callbackContext.success();
            }
        } else if (action.equals("paste")) {
            // A clipboard with no text yields an empty string rather than null.
            ClipboardManager clipboard = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence cs = clipboard.getText();
            callbackContext.success(cs != null ? cs.toString() : "");
        } else if (action.equals("showWidget")) {
            //获取参数
            if (args != null) {
                try {
                    // The first argument is the module identifier; an empty one is answered with
                    // the localized "module id null" error before any intent is built.
                    String wid = args.optString(0);
                    if (TextUtils.isEmpty(wid)) {
                        callbackContext.error(cordova.getActivity().getString(R.string.tips_module_id_null));
                        return true;
                    }
                    Intent data = new Intent();
                    int backgroundColor = 0;
                    int textColor = 0;
                    // Extra options are read only when exactly two arguments arrive; with one
                    // argument the module opens with no colours and no stored extra.
                    if (args.length() == 2) {
                        Object obj = args.opt(1);
                        if (obj instanceof JSONObject) {
                            // Each colour is read and then removed from the option object before
                            // it is stored as the module's extra, so the page receiving the extra
                            // never sees them. A missing or unparseable value leaves the colour at
                            // 0.
                            try {
                                JSONObject oTemp = (JSONObject) obj;
                                String tempValue = oTemp.optString("backgroundColor");
                                ((JSONObject) obj).remove("backgroundColor");
                                backgroundColor = Color.parseColor(tempValue);
                            } catch (Exception e) {
                                backgroundColor = 0;
                            }
                            try {
                                JSONObject oTemp = (JSONObject) obj;
                                String tempValue = oTemp.optString("textColor");
                                ((JSONObject) obj).remove("textColor");
                                textColor = Color.parseColor(tempValue);
                            } catch (Exception e) {
                                textColor = 0;
                            }
                        }

                        // The whole option object is wrapped as {"showWidgetKey": obj} and stored
                        // against the identifier; getExtra later reads it and clears it.
                        JSONObject param = new JSONObject();
                        param.put("showWidgetKey", obj);
                        FragmentActivity activity = cordova.getActivity();
                        // When the host is a ModuleWebActivity, an H5CallBackFunction name in the
                        // options is handed to it before the module opens.
                        if (activity instanceof ModuleWebActivity && obj instanceof JSONObject) {
                            String function = ((JSONObject) obj).optString("H5CallBackFunction");
                            if (!TextUtils.isEmpty(function)) {
                                ((ModuleWebActivity) activity).setH5CallbackFunction(function);
                            }
                        }
                        WebAidlManger.getInterface().getIPlugin().setExtraByIdentifier(wid, param.toString());
                    }
                    // A colour of 0 counts as not given, so any value that parses to 0 is also
                    // left out of the intent.
                    if (backgroundColor != 0) {
                        data.putExtra("backgroundColor", backgroundColor);
                    }
                    if (textColor != 0) {
                        data.putExtra("textColor", textColor);
                    }
                    // Opens the module with update checking enabled, marked as started from the
                    // main screen, with the colour extras in data.
                    new WebHelper.Builder(cordova.getActivity(), data)
                            .identifier(wid)
                            .updateCheck(true)
                            .from(From.MAIN)
                            .start();
                    // In the main process the reply is a kept-open OK result, with this instance
                    // registered on EventBus; MainProgressWebViewEvent sends the final success. In
                    // other processes success is sent at once.
                    if (ConnectApplication.getInstance().getProcess() == ProcessType.MAIN) {
                        if (!EventBus.getDefault().isRegistered(this))
                            EventBus.getDefault().register(this);
                        mainProgressCallbackContext = callbackContext;
                        PluginResult result = new PluginResult(PluginResult.Status.OK);
                        result.setKeepCallback(true);
                        mainProgressCallbackContext.sendPluginResult(result);
                    } else {
                        callbackContext.success();
                    }
                } catch (Exception e) {
                    //如果出错直接返回错误
                    callbackContext.error(e.getMessage());
                    return true;
                }
            }
        } else if (action.equals("sendSms")) {
            //发送短信
            if (args != null) {
                // Missing arguments become empty strings through optString; success is reported
                // right after the SMS composer is started.
                String number = args.optString(0);
                String content = args.optString(1);
                sendSms(number, content);
                callbackContext.success();
            } else {
                callbackContext.error(cordova.getActivity().getString(R.string.tips_plugin_send_sms_fail));
            }
        } else if (action.equals("callPhone")) {
            //拨打电话
            if (args != null && args.length() > 0) {
                // Only the first argument is used; the call itself waits for the CALL_PHONE
                // permission inside call().
                String number = args.optString(0);
                call(number);
            } else {
                callbackContext.error(cordova.getActivity().getString(R.string.tips_plugin_call_phone_fail));
            }
        } else if (action.equals("language")) {
            //语言切换
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Delegates to CommonPluginImpl on the UI thread, which it needs for the
                    // fragment manager; the adapter forwards its reply to this call's context.
                    CommonPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).language(args, new JsCallbackAdapter(callbackContext));
                }
            });
        } else if (action.equals("showMenu")) {
            //显示侧滑栏
            if (listener != null) {
                // Replies success whether or not a listener exists to show the menu.
                listener.showMenu();
            }
            callbackContext.success();
        } else if (action.equals("showNav")) {
            //显示标题栏
            if (listener != null) {
                // With no MideaCommonListener host, a sticky TitleBarEvent is posted instead, so a
                // subscriber registering later still receives it.
                listener.showTitle();
                listener.setFrom(false);
            } else {
                EventBus.getDefault().postSticky(new TitleBarEvent(true, null));
            }
            callbackContext.success();
        } else if (action.equals("hideNav")) {
            //隐藏标题栏
            callbackContext.success();
            // Success is sent first; inside MainActivity the title bar is left untouched.
            if (cordova.getActivity() instanceof MainActivity) {
                return true;
            }
            if (listener != null) {
                listener.hideTitle();
                listener.setFrom(true);
            } else {
                EventBus.getDefault().postSticky(new TitleBarEvent(false, null));
            }
        } else if (TextUtils.equals(action, "exit") || TextUtils.equals(action, "exitPreWidgetWeb")) {
            // "exit" and "exitPreWidgetWeb" behave the same: the listener closes its screen and
            // success is always sent.
            if (listener != null) {
                //退出列表界面
                listener.exit();
            }
            callbackContext.success();
        } else if (action.equals("goBack")) {
            //回退
            if (listener != null) {
                listener.goBack();
            }
            callbackContext.success();
        } else if (action.equals("logout") || action.equals("h5logOutSucceed")) {
            // Replies before logging out, so the page receives the answer before the listener
            // acts.
            callbackContext.success();
            //退出
            if (listener != null) {
                listener.logout();
            }
        } else if (action.equals("webview")) {
            //获取webview高度
            DisplayMetrics metrics = new DisplayMetrics();
            // Reports the default display's full metrics in pixels, not the WebView's own size.
            cordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            JSONObject o = new JSONObject();
            o.put("webviewWidth", metrics.widthPixels);
            o.put("webviewHeigh", metrics.heightPixels);
            callbackContext.success(o);
        } else if (action.equals("screen")) {
            //获取屏幕高度
            DisplayMetrics metrics = new DisplayMetrics();
            // Same display metrics as the "webview" action, under the keys width and height.
            cordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            JSONObject o = new JSONObject();
            o.put("width", metrics.widthPixels);
            o.put("height", metrics.heightPixels);
            callbackContext.success(o);
            return false;
        } else if (action.equals("getExtra")) {
            //获取extra
            try {
                // The host builds the extra from the full args text; after replying, the extra
                // stored for the identifier in args[0] is cleared, so a second read no longer
                // returns it.
                IPlugin plugin = WebAidlManger.getInterface().getIPlugin();
                String result = plugin.getExtra2(args.toString());
                callbackContext.success(new JSONObject(result));
                //清空参数
                plugin.setExtraByIdentifier(args.optString(0), null);
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("authPassword")) {
            final ISetting iSetting = WebAidlManger.getInterface().getISetting();
            try {
                // If the lock pattern is enabled and has not reached the five-time verification
                // state, the lock activity checks it and answers through FLAG_PATTERN. Otherwise a
                // password dialog is shown.
                if (iSetting.isLockPatternEnable() && !iSetting.isVerifyPwdPattern5Times()) {
                    Intent intent = new Intent(cordova.getActivity().getPackageName() + ".LockActivity");
                    intent.putExtra("mode", 6);
                    cordova.startActivityForResult(this, intent, FLAG_PATTERN);
                } else {
                    View v = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.view_plugin_dialog, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
                    builder.setTitle(R.string.midea_plugin_auth_password);
                    builder.setView(v);
                    builder.setCancelable(false);
                    final EditText inputPw = v.findViewById(R.id.input_password);

                    // Cancel answers "-1"; the dialog cannot be dismissed any other way because it
                    // is not cancelable.
                    builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        callbackContext.error("-1");
                    });
                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            final IApplication iApplication = WebAidlManger.getInterface().getIApplication();
                            // With no logged-in uid the dialog closes and the page gets no reply.
                            if (TextUtils.isEmpty(iApplication.getMapUid())) {
                                return;
                            }
                            String inputPwd = inputPw.getEditableText().toString().trim();
                            String pwd = iApplication.getUserPassword();
                            if (TextUtils.isEmpty(inputPwd) || TextUtils.isEmpty(pwd)) {
                                callbackContext.error("0");
                                return;
                            }
                            // The typed password is trimmed and encrypted, then compared with the
                            // stored value; a match clears the pattern verification flag and
                            // answers "1", a mismatch or empty input answers "0".
                            if (AlgorithmUtils.MdCipher.encryptString(inputPwd).equals(pwd)) {
                                iSetting.setVerifyPwdPattern(false);
                                callbackContext.success("1");
                            } else {
                                callbackContext.error("0");
                            }
                        } catch (RemoteException e) {
                            MLog.e(e);
                        }
                    });
                    builder.create().show();
                }
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("shake")) {
            try {
                // The remote side calls OnFinish when shaking ends, which completes this call's
                // context; a RemoteException while starting is returned as an error.
                WebAidlManger.getInterface().getIPlugin().shakeStart(new IShakeCallBack.Stub() {
                    @Override
                    public void OnFinish() throws RemoteException {
                        callbackContext.success();
                    }
                });
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("shakeStop")) {
            try {
                // Stops shaking on the host side; a failure is logged and returned as an error.
                WebAidlManger.getInterface().getIPlugin().shakeStop();
                callbackContext.success();
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("selectWidget")) {
            Intent intent = new Intent();
            // Opens the app store activity by explicit class name in this package; no reply is
            // sent.
            intent.setComponent(new ComponentName(cordova.getActivity(), "com.drarezo.app.activity.AppStoreActivity"));

            cordova.getActivity().startActivity(intent);
        } else if (action.equals("getDeviceInfo")) {
            cordova.getActivity().runOnUiThread(() -> {
                // Device info comes from CommonPluginImpl, run on the UI thread.
                CommonPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .getDeviceInfo(new JsCallbackAdapter(callbackContext));
            });
        } else if (action.equals("orientation")) {
            //强制切换屏幕方向
            if (args != null) {
                int o = args.optInt(0);
                // Argument 0 sets portrait, 1 landscape, 2 sensor-driven and 3 ignores the sensor;
                // any other value leaves orientation unchanged. The host must be a BaseActivity
                // because of the cast.
                if (o == 0) {
                    ((BaseActivity) cordova.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (o == 1) {
                    ((BaseActivity) cordova.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (o == 2) {
                    ((BaseActivity) cordova.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (o == 3) {
                    ((BaseActivity) cordova.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
            }
        } else if (action.equals("openSysBrowser")) {
            //用系统浏览器打开
            if (args != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the first argument with ACTION_VIEW so the system chooses the handler,
                // usually a browser for http URLs.
                intent.setData(Uri.parse(args.optString(0)));
                cordova.getActivity().startActivity(intent);
                callbackContext.success();
            }
        } else if (action.equals("showFloat")) {
            if (listener != null) {
                // Success is sent even when no listener can show the floating view.
                listener.showFloat();
            }
            callbackContext.success();
        } else if (action.equals("hideFloat")) {
            if (listener != null) {
                listener.hideFloat();
            }
            callbackContext.success();
        } else if (action.equals("apk")) {
            /**
             * 判断是否安装了某个应用
             */
            if (args != null) {
                String name = args.optString(0);
                // Replies with the string "true" or "false", not a boolean.
                boolean isExits = AppUtils.isPkgInstalled(cordova.getActivity(), name);
                callbackContext.success(String.valueOf(isExits));
            }

        } else if (action.equals("startApp")) {
            //不做任何处理
        }
        //跳转到设置界面
        else if (action.equals("showSetView")) {
            // Starts the settings screen through an implicit action built from this app's package
            // name.
            Intent intent = new Intent();
            intent.setAction(cordova.getActivity().getPackageName() + ".SettingActivity");
            cordova.getActivity().startActivity(intent);
            callbackContext.success();
        } else if (action.equals("saveH5Info")) {
            //存储H5值
            try {
                if (args != null) {
                    // Saves args[1] under the key args[0]; a missing value is stored as an empty
                    // string because optString is used.
                    PreferencesUtil.setValue(cordova.getActivity(), args.optString(0), args.optString(1));
                    callbackContext.success();
                } else {
                    callbackContext.error("args can not be null");
                }
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("cleanH5Info")) {
            //清除H5存储值
            try {
                if (args != null) {
                    // Removes the value stored under args[0].
                    PreferencesUtil.removeValue(cordova.getActivity(), args.optString(0));
                    callbackContext.success();
                } else {
                    callbackContext.error("args can not be null");
                }
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("getH5Info")) {
            //提取H5存储值
            try {
                if (args != null) {
                    // Returns the stored value for args[0] as the reply string.
                    String info = PreferencesUtil.getValue(cordova.getActivity(), args.optString(0));
                    callbackContext.success(info);
                } else {
                    callbackContext.error("args can not be null");
                }
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("showAppView")) {
            //跳转到某个界面
            try {
                if (args != null) {
                    String viewTag = args.optString(0);
                    // "aboutView" opens the about screen, "messageView" does nothing,
                    // "messageListView" looks up the module given in args[1], and "main" opens the
                    // main screen. Every tag that gets through, unknown ones included, ends in
                    // success.
                    if (TextUtils.equals(viewTag, "aboutView")) {
                        Intent intent = new Intent();
                        intent.setAction(cordova.getActivity().getPackageName() + ".AboutActivity");
                        cordova.getActivity().startActivity(intent);
                    } else if (TextUtils.equals(viewTag, "messageView")) {

                    } else if (TextUtils.equals(viewTag, "messageListView")) {
                        String wid = args.optString(1);
                        WebAidlManger.getInterface().getIModule().queryForIdentifier(wid);

                    } else if (TextUtils.equals(viewTag, "main")) {
                        // Not being logged in throws, so the catch below answers with the "尚未登录"
                        // message.
                        if (!WebAidlManger.getInterface().getIApplication().isMapLogin()) {
                            throw new IllegalStateException("尚未登录");
                        }
                        Intent intent = new Intent();
                        intent.setAction(cordova.getActivity().getPackageName() + ".MainActivity");
                        cordova.getActivity().startActivity(intent);
                    }
                    callbackContext.success();
                } else {
                    callbackContext.error("args can not be null");
                }
            } catch (Exception e) {
                MLog.e(e);
                callbackContext.error(e.getMessage());
            }
        } else if (action.equals("statusBarColor4Android") || action.equals("statusBarColor")) {
            //更改顶部状态栏颜色
            if (cordova.getActivity() instanceof MainActivity) {
                // MainActivity keeps its own status bar, so the request is accepted without any
                // change.
                return true;
            }
            if (args != null) {

                // Expects red, green, blue and opacity; any other argument count is accepted
                // without a reply.
                if (args.length() == 4) {
                    double opacity = args.optDouble(3);
                    // Opacity is clamped to 0..1 before scaling; for [255, 255, 255, 0.5] alpha is
                    // (int)(0.5 * 255) = 127, and an opacity of 1.7 becomes 1, giving alpha 255.
                    opacity = Math.max(0, Math.min(1, opacity));
                    int color = Color.argb((int) (opacity * 255), (args.optInt(0)), (args.optInt(1)), (args.optInt(2)));
                    if (cordova.getActivity() != null) {
                        cordova.getActivity().runOnUiThread(() -> {
                            StatusBarHelper.setColor(cordova.getActivity(), color);
                            // Light mode is chosen only when all three channels are above 230, for
                            // example 240, 240, 240; any darker channel selects dark mode.
                            if ((args.optInt(0) > 230) && (args.optInt(1) > 230) && (args.optInt(2) > 230)) {
                                StatusBarHelper.setLightMode(cordova.getActivity());
                            } else {
                                StatusBarHelper.setDarkMode(cordova.getActivity());
                            }
                        });
                    }
                }
            }
        } else if (action.equals("toggleInput")) {
            // The three keyboard actions act on the activity directly and send no reply.
            KeyboardUtils.toggleSoftInput(cordova.getActivity());
        } else if (action.equals("showInput")) {
            KeyboardUtils.showSoftInput(cordova.getActivity());
        } else if (action.equals("hideInput")) {
            KeyboardUtils.hideSoftInput(cordova.getActivity());
        } else if (action.equals("getBase64s")) {
            //提取图片base64
            if (args != null) {
                JSONObject result = new JSONObject();
                try {
                    // Each argument is a path or URI; the reply is {"base64": [...]} in argument
                    // order, and any read error fails the whole call.
                    JSONArray array = getBase64s(args);
                    result.put("base64", array);
                    callbackContext.success(result);
                } catch (Exception e) {
                    callbackContext.error(e.getMessage());
                }
            }
        } else if (action.equals("openMimeType")) {
            //打开指定类型文件
            try {
                if (args != null) {
                    int len = args.length();
                    if (len > 0) {
                        // Reads the url field of the first argument's object; an empty args array
                        // sends no reply.
                        JSONObject jo = args.getJSONObject(0);
                        String url = jo.optString("url");
                        openMimeType(url);
                        callbackContext.success();
                    }
                } else {
                    callbackContext.error("args can not be null");
                }
            } catch (Exception e) {
                MLog.e(e);
                JSONObject result = new JSONObject();
                result.put("result", false);
                result.put("msg", e);
                callbackContext.error(result);
            }
            return false;
        } else if (action.equals("gotoSystemSetting")) {
            // The type is matched case-insensitively against WIFI, CellularNetWork, GPS and
            // Development; an unknown type opens nothing, and no reply is sent either way.
            String type = args.optString(0);
            if (TextUtils.isEmpty(type)) {
                return false;
            }

            type = type.toUpperCase();
            Intent it = null;
            if ("WIFI".equalsIgnoreCase(type)) {
                it = new Intent(Settings.ACTION_WIFI_SETTINGS);
            } else if ("CellularNetWork".equalsIgnoreCase(type)) {
                it = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            } else if ("GPS".equalsIgnoreCase(type)) {
                it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            } else if ("Development".equalsIgnoreCase(type)) {
                it = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            }
            if (it != null) {
                cordova.getActivity().startActivity(it);
            }
        } else if ("openServiceNo".equals(action)) {
            // Opens the service chat for the numeric id; a missing id becomes 0. The result
            // returns under REQUEST_SERVICE_NO.
            int sid = args.optInt(0);
            Intent chatIntent = new Intent(cordova.getActivity(), ServiceChatActivity.class);
            chatIntent.putExtra("sid", sid);
            cordova.startActivityForResult(this, chatIntent, REQUEST_SERVICE_NO);
        } else if (action.equals("openUrl")) {
            // Only the callback id is saved, so the reply can be rebuilt in onActivityResult after
            // the opened page sends its result.
            mOpenUrlCallbackId = callbackContext.getCallbackId();
            String url = args.optString(0);

            JSONObject param = args.optJSONObject(1);
            if (param == null) {
                param = new JSONObject();
            }
            // Options default to title 1, meaning a title bar, shareRange 2 and an empty page
            // title; title 0 selects the no-title web screen.
            int noTitle = param.optInt("title", 1);
            int shareRange = param.optInt("shareRange", 2);
            //webview页面标题
            String pageTitle = param.optString("mtitle", "");
            FragmentActivity activity = cordova.getActivity();
            if (activity instanceof ModuleWebActivity) {
                String function = param.optString("H5CallBackFunction");
                if (!TextUtils.isEmpty(function)) {
                    ((ModuleWebActivity) activity).setH5CallbackFunction(function);
                }
            }

            WebHelper.Builder builder = WebHelper.intent(cordova.getActivity())
                    .url(url);
            if (noTitle == 0) {
                builder.from(From.WEB_NO_TITLE);
            } else {
                builder.from(From.WEB);
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                builder.sharePageTitle(pageTitle);
            }
            builder.shareRange(shareRange);
            Intent intent = builder.startDirectlyIntent();
            // Request code 1001 routes the opened page's result back to the saved callback id.
            cordova.startActivityForResult(this, intent, 1001);
        }
        //openurl的界面，会返回这个回调，让原方式打开的webview会结束
        else if (action.equals("openUrlResult")) {
            // Used by a page opened through openUrl: args[0] becomes the "result" extra with
            // RESULT_OK, and no arguments give RESULT_CANCELED. The finally block always closes
            // the screen, so the opener's onActivityResult receives the result.
            try {
                if (args != null && args.length() > 0) {
                    Intent result = new Intent();
                    result.putExtra("result", args.optString(0));
                    cordova.getActivity().setResult(Activity.RESULT_OK, result);
                } else {
                    cordova.getActivity().setResult(Activity.RESULT_CANCELED, null);
                }
                callbackContext.success();
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            } finally {
                // The host is cast to MideaCommonListener here, so this action expects a host that
                // implements it.
                MideaCommonListener activity = (MideaCommonListener) cordova.getActivity();
                if (activity != null)
                    activity.exit();
            }
        } else if (action.equals("openSchemeUrl")) {
            String url = args.optString(0);
            try {
                // Three routes are tried. A "scheme" query parameter is opened as an intent URI; a
                // URL with no scheme or an http(s) scheme opens in the in-app web screen; any
                // other scheme goes to ACTION_VIEW.
                Uri uri = Uri.parse(url);
                String scheme = uri.getQueryParameter("scheme");
                if (!TextUtils.isEmpty(scheme)) {
                    String res = url.substring(url.indexOf(scheme));
                    Intent intent = Intent.parseUri(res, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Component and selector are cleared and BROWSABLE is added, so the parsed
                    // intent resolves only by its action, data and categories, not by a class
                    // named inside the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    cordova.getActivity().startActivity(intent);
                } else if (TextUtils.isEmpty(uri.getScheme()) || uri.getScheme().startsWith("http")) {
                    WebHelper.Builder builder = WebHelper.intent(cordova.getActivity())
                            .url(url);
                    cordova.getActivity().startActivity(builder.startDirectlyIntent());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    cordova.getActivity().startActivity(intent);
                }
                callbackContext.success();
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
                // On any failure the error is sent first, and then the same URL is opened in the
                // in-app web screen anyway.
                WebHelper.Builder builder = WebHelper.intent(cordova.getActivity())
                        .url(url);
                cordova.getActivity().startActivity(builder.startDirectlyIntent());
            }
        } else if (action.equals("showShare")) {
            try {
                // Exceptions that escape showShare are reported both to the page and as a toast.
                showShare(args, callbackContext);
            } catch (Exception e) {
                callbackContext.error("分享出错");
                ToastUtils.showShort(cordova.getActivity(), "分享出错:" + e.getMessage());
                MLog.e(e);
            }
        } else if (action.equals("setBounces")) {
            // Accepted with no effect beyond replying success.
            callbackContext.success();
        } else if (action.equals("saveToGallery")) {
            // A denied storage permission fails the chain with "-1". Otherwise args[0] is
            // downloaded on the io scheduler and saved to the gallery on the main thread, and
            // success follows.
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .concatMap(permissionResult -> {
                        if (permissionResult)
                            return Observable.just(args.getString(0));
                        return Observable.error(new Exception("-1"));
                    })
                    .observeOn(Schedulers.io())
                    .map(uriStr -> {
                        // submit().get() blocks until Glide has the file, which is why this step
                        // is moved to the io scheduler first.
                        return Glide.with(cordova.getActivity().getApplicationContext())
                                .download(Uri.parse(uriStr))
                                .submit().get();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(file -> {
                        return GalleryUtil.saveImageToGallery(cordova.getActivity(), file.getAbsolutePath());
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        callbackContext.success();
                    }, throwable -> {
                        callbackContext.error(throwable.getMessage());
                    });
        } else if (action.equals("videoRecord")) {
            int timeLimit = args.optInt(0);
            // All three permissions must be granted before the record activity starts. A missing
            // time limit becomes 0 through optInt and is still passed, because only negative
            // values are left out.
            requestPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permin -> {
                        if (!permin) {
                            callbackContext.error("没权限");
                            return;
                        }
                        Intent mcam = new Intent(cordova.getActivity().getPackageName() + ".VideoRecordActivity");
                        if (timeLimit >= 0) {
                            mcam.putExtra("record_time_limit", timeLimit);
                        }
                        cordova.startActivityForResult(this, mcam, REQUEST_RECORD);
                    }, throwable -> {
                        callbackContext.error(throwable.getMessage());
                    });
        } else if (TextUtils.equals(action, "uploadUserActionData")) {
            try {
                // Forwards args[0] to the host's H5 action reporter; any failure becomes a fixed
                // error text.
                WebAidlManger.getInterface().getIMop().h5ExtraAction(args.optString(0));
                callbackContext.success();
            } catch (Exception e) {
                callbackContext.error("report h5action error");
            }
        } else if (action.equals("launchExternalAPP")) {
            // An empty package name is rejected here, before the installed-app lookup.
            String packageName = args.optString(0);
            if (TextUtils.isEmpty(packageName)) {
                callbackContext.error("请传递包名");
            } else {
                doStartApplicationWithPackageName(callbackContext, packageName);
            }
        } else if (action.equals("photoBrowser")) {
            JSONArray urlList = args.optJSONArray(0);
            int index = args.optInt(1);
            // An empty or missing list is rejected. An index above the list size falls back to 0;
            // for three URLs, index 5 becomes 0.
            if (urlList.length() <= 0) {
                callbackContext.error("请传入图片");
                return false;
            }
            if (index > urlList.length()) {
                index = 0;
            }
            String[] arr = new String[urlList.length()];
            for (int i = 0; i < urlList.length(); i++) {
                arr[i] = urlList.optString(i);
            }
            Intent intent = new Intent(cordova.getActivity().getPackageName() + ".UrlImageViewer");
            intent.putExtra("urlList", arr);
            intent.putExtra("position", index);
            cordova.getActivity().startActivity(intent);
        } else if ("getCacheSize".equals(action)) {
            try {
                // Replies with the total size of the cache directory as a decimal string, as
                // computed by FileUtils.
                long dirLength = FileUtils.getDirLength(URL.CACHE_PATH);
                callbackContext.success(String.valueOf(dirLength));
            } catch (Exception e) {
                MLog.e(e.getMessage());
                callbackContext.error(e.getMessage());
            }
            return false;
        } else if ("cleanCache".equals(action)) {
            try {
                // Only regular files under the cache path are deleted, and Glide's disk cache is
                // cleared. The remaining directory size is measured before replying.
                FileUtils.deleteFilesInDirWithFilter(URL.CACHE_PATH, pathname -> pathname.isFile());
                GlideApp.get(cordova.getActivity()).clearDiskCache();
                long dirLength = FileUtils.getDirLength(URL.CACHE_PATH);
                // Glide's memory cache can only be cleared on the main thread, so that step is
                // posted to the UI thread.
                cordova.getActivity().runOnUiThread(() -> GlideApp.get(cordova.getActivity()).clearMemory());

                callbackContext.success(dirLength + "");
            } catch (Exception e) {
                MLog.e(e.getMessage());
                callbackContext.error(e.getMessage());
            }
            return false;
        } else if ("addWaterMark".equals(action)) {
            // Requires a "waterMark" text; a missing textColor uses the default colour string, and
            // textSize defaults to 14 but is read as an integer when given.
            JSONObject param = args.getJSONObject(0);
            String text;
            String textColor;
            float textSize = 14;

            if (!param.has("waterMark")) {
                callbackContext.error("no necessary parma: waterMark");
                return false;
            }
            if (param.has("textColor")) {
                textColor = param.getString("textColor");
            } else {
                textColor = "#1E010101";
            }
            if (param.has("textSize")) {
                textSize = param.getInt("textSize");
            }
            text = param.getString("waterMark");

            addWaterMark(text, textColor, textSize);
        } else if ("getPackageRoot".equals(action)) {
            // Registers for module events first, so a download started below can answer through
            // onEvent.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            String identifier = args.optString(0);

            // The package root is <external files dir>/www/<identifier>/; for identifier "abc"
            // this ends in "/www/abc/", with the trailing slash kept.
            String packagePath = cordova.getActivity()
                    .getExternalFilesDir("").getAbsolutePath() + "/www/" + identifier + "/";
            IModule iModule = WebAidlManger.getInterface().getIModule();
            try {
                mModuleInfo = iModule.queryForIdentifier(identifier);
                if (mModuleInfo == null) {
                    // The module is not known locally yet, so the widget list is refreshed and
                    // AfterGetWidget repeats the lookup when the host calls back.
                    iModule.getWidgets(new AfterGetWidget(this, identifier, iModule, callbackContext), true);
                } else {
                    switch (mModuleInfo.getWidgetType()) {
                        case 0:
                            // For type 0, an installed module that is not updatable is answered at
                            // once; otherwise an update starts, and the path arrives later through
                            // the RefreshModule events.
                            if (!mModuleInfo.isUpdatable() && iModule.isExits(mModuleInfo)) {
                                callbackContext.success(packagePath);
                            } else {
                                iModule.update(mModuleInfo);
                            }
                            break;
                        default:
                            callbackContext.error("不支持");
                            break;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else if (action.equals("onBackPressed")) {
            // Sends the user to the home screen through the launcher intent instead of finishing
            // the activity.
            Intent i = new Intent("android.intent.action.MAIN");
            i.addCategory("android.intent.category.HOME");
            cordova.getActivity().startActivity(i);
        } else if ("compress".equals(action)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Two argument shapes are accepted: plain path strings, or an object with
                    // image_paths, size and returnBase64.
                    ArrayList<Uri> uris = new ArrayList<>();
                    Object item = args.opt(0);
                    if (item instanceof String) {
                        for (int i = 0; i < args.length(); i++) {
                            String imagePath = args.optString(i);
                            uris.add(Uri.parse(imagePath));
                        }
                        // String arguments use fixed settings: 1, a size of 200 and 2.
                        ImagePluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                                .compress(uris, new JsCallbackAdapter(callbackContext), 1, 200, 2);
                    } else if (item instanceof JSONObject) {
                        JSONObject params = (JSONObject) item;
                        JSONArray objArray = params.optJSONArray("image_paths");
                        int size = params.optInt("size", 200);
                        // returnBase64 equal to 1 is passed as 0, any other value as 1; a missing
                        // image_paths array gives an empty URI list.
                        int returnBase64 = params.optInt("returnBase64");
                        int len = objArray == null ? 0 : objArray.length();
                        for (int i = 0; i < len; i++) {
                            String p = objArray.optString(i);
                            uris.add(Uri.parse(p));
                        }
                        ImagePluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                                .compress(uris, new JsCallbackAdapter(callbackContext), (returnBase64 == 1 ? 0 : 1), size, 3);
                    }
                }
            });
        } else if ("navigationRightButtons".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> {
                // An argument equal to 1 shows the scan button or the share button respectively;
                // any other value hides it.
                boolean showScan = args.optInt(0) == 1;
                boolean showShare = args.optInt(1) == 1;
                CommonPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .showNavigatorButtonGroup(showScan, showShare);
            });
        } else if ("watchScreenshot".equals(action)) {
            //禁止截屏
            cordova.getActivity().runOnUiThread(() -> {
                // Any argument at all sets FLAG_SECURE, which stops screenshots and screen
                // recording of the window; an empty args array clears it. The reply is always
                // {"code":0}.
                if (args.length() > 0) {
                    cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("code", 0);
                } catch (JSONException e) {

                }
                callbackContext.success(result);
            });
        } else if ("queryEmployeeNamesWithUids".equals(action)) {
            JSONObject obj = (JSONObject) args.opt(0);
            String uidStr = obj.optString("uids");
            String[] uids = new Gson().fromJson(uidStr, String[].class);
            // The full args array, not the parsed uids, is handed to ImPluginImpl on the main
            // thread.
            MainThreadUtils.runOnUiThread(() -> {
                ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .queryEmployeeNamesWithUids(args, new JsCallbackAdapter(callbackContext));
            });
        } else if ("queryGroupNamesWithGroupIds".equals(action)) {
            // Group name lookup is delegated to ImPluginImpl with the raw arguments.
            MainThreadUtils.runOnUiThread(() -> {
                ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .queryGroupNamesWithGroupIds(args, new JsCallbackAdapter(callbackContext));
            });
        } else if ("getIMAuthority".equals(action)) {
            // IM access rights come from ImPluginImpl, which answers through the adapter.
            MainThreadUtils.runOnUiThread(() -> {
                ImPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                        .getImAppAccess(args, new JsCallbackAdapter(callbackContext));
            });
        } else {
            // Unknown actions return false, so the Cordova bridge reports them as invalid.
            return false;
        }
        return true;
    }

    private void addWaterMark(String text, String textColor, float textSize) {
        // The host is cast to ICommon before the text check, so the activity must implement it
        // even when the text is empty; empty text shows nothing.
        final ICommon iCommon = (ICommon) cordova.getActivity();
        if (!TextUtils.isEmpty(text)) {
            WaterMarkDrawable drawable = new WaterMarkDrawable(text, textColor, textSize, cordova.getActivity());
            iCommon.showWaterMark(drawable);
        }
    }

    /**
     * Copies the share fields into a bundle, with subTitle renamed to content, and starts the
     * share screen for request 2020; the result is answered in onActivityResult.
     */
    private void showShare(JSONArray args, CallbackContext callbackContext) {
        try {
            Bundle bundle = new Bundle();
            JSONObject obj = args.getJSONObject(0);
            bundle.putString("title", obj.optString("title"));
            bundle.putString("content", obj.optString("subTitle"));
            bundle.putString("action", obj.optString("action"));
            bundle.putString("widgetId", obj.optString("widgetId"));
            bundle.putString("widgetExtra", obj.optString("widgetExtra"));
            bundle.putString("url", obj.optString("url"));
            String imgUrlFromOc = obj.optString("imageUrl");
            bundle.putString("imageUrl", imgUrlFromOc);
            bundle.putInt("actionType", obj.optInt("actionType"));
            bundle.putInt("shareRange", obj.optInt("shareRange"));
            bundle.putString("sharePageTitle", obj.optString("sharePageTitle"));
            bundle.putString("sid", obj.optString("sid"));
            // actionType 5 requires imageUrl. A value containing "http" is taken as is; any other
            // value is treated as a base64 data URI whose estimated size must not exceed 300 *
            // 1024 = 307200 bytes.
            if (obj.optInt("actionType") == 5) {
                if (!TextUtils.isEmpty(imgUrlFromOc)) {
                    if (imgUrlFromOc.contains("http")) {

                    } else {
                        int length = base64ImageSize(imgUrlFromOc);
                        if (length > 300 * 1024) {
                            callbackContext.error("图片大小不能超过300KB");
                            return;
                        }
                    }
                } else {
                    callbackContext.error("图片地址不对");
                    return;
                }
            }
            // The share screen is found through an implicit action built from this app's package
            // name.
            Intent shareIntent = new Intent(cordova.getActivity().getPackageName() + ".share");
            shareIntent.putExtras(bundle);
            cordova.startActivityForResult(this, shareIntent, 2020);

        } catch (JSONException e) {
            ToastUtils.showShort(cordova.getActivity(), "参数格式有误");
            callbackContext.error("参数格式有误");
        } catch (Exception e) {
            callbackContext.error(e.getMessage());
        }

    }

    /**
     * The MIME type is guessed from the URL-decoded text, while the intent gets the undecoded URI.
     * A null input returns without opening anything.
     */
    private void openMimeType(String s) {
        if (s == null) {
            return;
        }
        s = s.trim();
        try {
            // Decoding lets an encoded name such as "a%20b.pdf" be looked up as "a b.pdf"; an
            // unknown extension gives a null type, which setDataAndType accepts.
            String mimeType1 = getMimeType(URLDecoder.decode(s, "utf-8"));
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(s), mimeType1);
            cordova.getActivity().startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            MLog.e(e);
        }

    }

    /**
     * The dial starts only after CALL_PHONE is granted; a denial sends no reply, and only a failed
     * permission request sends an error.
     */
    @SuppressLint("MissingPermission")
    private void call(String phoneNumber) {
        requestPermissions(Manifest.permission.CALL_PHONE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // ACTION_CALL dials immediately instead of opening the dialer; NEW_TASK is
                        // added to the intent.
                        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cordova.getActivity().startActivity(dialIntent);
                        mCallbackContext.success();
                    }

                }, throwable -> {
                    mCallbackContext.error(throwable.getMessage());
                });
    }

    /**
     * Opens the SMS composer addressed with the smsto: scheme, with the text in "sms_body"; a
     * failure to start it is reported as "no support sms".
     */
    private void sendSms(String number, String message) {
        Uri smsToUri = null;
        Intent intent = null;

        try {
            smsToUri = Uri.parse("smsto:" + number);

            intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            cordova.getActivity().startActivity(intent);
        } catch (Exception e) {
            mCallbackContext.error("no support sms");
        }

    }

    /**
     * Estimates the decoded byte size of a base64 data URI after its fixed prefix is removed; the
     * text from the first '=' onward is dropped before counting.
     */
    public static int base64ImageSize(String value) {
        // 去掉22个字符的data URI前缀
        String content = value.substring(22);
        int equalIndex = content.indexOf('=');
        if (content.indexOf('=') > -1) {
            content = content.substring(0, equalIndex);
        }
        int strLength = content.length();
        // Base64 turns every 8 characters into 6 bytes; for 80 remaining characters this gives 80
        // - (80 / 8) * 2 = 60, and for 84 it gives 84 - 10 * 2 = 64.
        int size = strLength - (strLength / 8) * 2;
        return size;
    }

    /**
     * Dispatches on the request code. Record, service chat and open-url requests return early.
     * Request 2020, FLAG_WIDGET and FLAG_PATTERN continue to the block at the end, where any
     * non-OK result also calls chooseError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_RECORD) {
            // Result code 102 carries only a picture path, which is returned as a FileProvider
            // content URI under "picture".
            if (resultCode == 102) {
                if (intent != null) {
                    String picPath = intent.getStringExtra("data_picture");
                    JSONObject object = new JSONObject();
                    try {
                        File file = new File(picPath);
                        Uri uri = FileProvider7.getUriForFile(cordova.getActivity(), file);
                        object.put("picture", uri.toString());
                        mCallbackContext.success(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == 101) {
                // Result code 101 carries a picture, a video and a duration; both paths become
                // content URIs, and the duration defaults to 10 when it is absent.
                if (intent != null) {
                    String picPath = intent.getStringExtra("data_picture");
                    String videoPath = intent.getStringExtra("data_video");
                    int duration = intent.getIntExtra("data_duration", 10);
                    JSONObject object = new JSONObject();
                    try {
                        File file = new File(picPath);
                        File file2 = new File(videoPath);
                        Uri uri = FileProvider7.getUriForFile(cordova.getActivity(), file);
                        Uri uri2 = FileProvider7.getUriForFile(cordova.getActivity(), file2);
                        object.put("picture", uri.toString());
                        object.put("video", uri2.toString());
                        object.put("duration", duration);
                        mCallbackContext.success(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        // ServiceNoActivity 返回
        else if (requestCode == REQUEST_SERVICE_NO) {
            // Only an error message is relayed; any other result from the chat screen leaves the
            // call unanswered.
            if (null != intent && intent.hasExtra("msg")) {
                mCallbackContext.error(intent.getStringExtra("msg"));
            }
            return;
        }
        //open url回调
        else if (requestCode == 1001) {
            // Skipped when onDestroy has cleared the id; otherwise a new context for the saved id
            // delivers the page's result.
            if (!TextUtils.isEmpty(mOpenUrlCallbackId)) {
                CallbackContext callbackContext = new CallbackContext(mOpenUrlCallbackId, webView);
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String result = intent.getStringExtra("result");
                        if (TextUtils.isEmpty(result)) {
                            callbackContext.error("empty agrs");
                        } else {
                            JSONObject jo = null;
                            // A result starting with "{" is returned as an object, and one
                            // starting with "[" as its first element when that is an object. Other
                            // text is returned as a plain string; for example "[{\"a\":1}]" yields
                            // {"a":1} and "ok" yields "ok".
                            if (result.startsWith("{")) {
                                jo = new JSONObject(result);
                            } else if (result.startsWith("[")) {
                                JSONArray ab = new JSONArray(result);
                                jo = ab.optJSONObject(0);
                            }
                            if (jo != null) {
                                callbackContext.success(jo);
                            } else {
                                callbackContext.success(result);
                            }
                        }

                    } catch (JSONException e) {
                        callbackContext.error(e.getMessage());
                    }
                } else {
                    callbackContext.error("empty agrs");
                }
            }
            return;
        } else if (requestCode == 2020) {
            // McShareActivity decodes the share result; the "shareResult" flag decides between
            // success and "share failed".
            if (resultCode == Activity.RESULT_OK && intent != null) {
                McShareActivity.parseResult(intent, new ShareCallback() {

                    @Override
                    public void onShareResult(@NotNull Intent intent) {
                        boolean isSuccess = intent.getBooleanExtra("shareResult", false);
                        if (isSuccess) {
                            if (mCallbackContext != null) {
                                mCallbackContext.success();
                            }
                        } else {
                            if (mCallbackContext != null) {
                                mCallbackContext.error("share failed");
                            }
                        }
                    }
                });

            } else {
                if (mCallbackContext != null) {
                    mCallbackContext.error("share failed");
                }
            }
        }
        // Widget selection and pattern unlock are answered only on RESULT_OK; every other result
        // code, for any request that reaches here, ends in chooseError.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FLAG_WIDGET) {
                try {
                    // A missing "widgetInfo" extra sends no reply; a failure while reading it is
                    // logged and reported through chooseError.
                    if (intent.hasExtra("widgetInfo")) {
                        ModuleInfo info = (ModuleInfo) intent.getSerializableExtra("widgetInfo");
                        JSONObject json = new JSONObject();
                        json.put("cname", info.getCategoryName());  //插件类目
                        json.put("wid", info.getIdentifier());      //插件标识
                        json.put("wname", info.getName());          //插件名字
                        if (mCallbackContext != null) {
                            mCallbackContext.success(json);
                        }
                    }
                } catch (Exception e) {
                    MLog.e(e);
                    chooseError();
                }
            } else if (requestCode == FLAG_PATTERN) {
                if (mCallbackContext != null) {
                    // A missing intent counts as not unlocked and answers "0".
                    if (intent != null && intent.getBooleanExtra(EXTRA_UNLOCK, false)) {
                        mCallbackContext.success("1");
                    } else {
                        mCallbackContext.error("0");
                    }
                }
            }
        } else {
            chooseError();
        }
    }

    /**
     * Sends an empty error string to the latest context, if there is one.
     */
    private void chooseError() {
        if (mCallbackContext != null) {
            mCallbackContext.error("");
        }
    }

    /**
     * Drops the pending openUrl id so a late result is not delivered, stops shaking if the first
     * action was "shake", and leaves EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mOpenUrlCallbackId = null;

        // Only the action from the first execute is checked here, since init stored it once.
        if (!TextUtils.isEmpty(action))
            if (action.equals("shake")) {
                try {
                    WebAidlManger.getInterface().getIPlugin().shakeStop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        // Unregistering removes every subscriber method of this instance, including the module and
        // main-progress handlers.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Launches another app by its launcher activity. A package that is not installed is answered
     * with an error before any launcher query runs.
     */
    private void doStartApplicationWithPackageName(CallbackContext callbackContext, String packagename) {
        // 通过包名获取此APP的信息
        if (TextUtils.isEmpty(packagename))
            return;
        PackageInfo packageinfo = null;
        try {
            packageinfo = cordova.getActivity().getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // getPackageInfo throws for unknown packages; that is caught above, leaving packageinfo
        // null, which ends the call with an error.
        if (packageinfo == null) {
            callbackContext.error("找不到程序，请确认是否已安装");
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = cordova.getActivity().getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // The first launcher activity in the query result is used.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);
            // An explicit component with NEW_TASK starts the app's launcher activity the same way
            // a home-screen tap would.
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cordova.getActivity().startActivity(intent);
            callbackContext.success();
        }
    }

    /**
     * Runs on the main thread for update progress; only state 3 for the awaited module answers,
     * with the package root path, and every other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        if (mModuleInfo != null && mModuleInfo.getIdentifier().equals(event.getModuleId())) {
            switch (event.getState()) {
                case 3:
                    String packagePath = cordova.getActivity().getExternalFilesDir("").getAbsolutePath() + "/www/" + mModuleInfo.getIdentifier() + "/";
                    mCallbackContext.success(packagePath);
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        // A failed update for the awaited module still answers success with the package path, so
        // the page falls back to whatever files are already installed.
        if (mModuleInfo != null && mModuleInfo.getIdentifier().equals(event.getModule().getIdentifier())) {
            String packagePath = cordova.getActivity().getExternalFilesDir("").getAbsolutePath() + "/www/" + mModuleInfo.getIdentifier() + "/";
            mCallbackContext.success(packagePath);
        }

    }

    /**
     * Runs on a background thread. The first event completes the kept-open showWidget context,
     * clears it and unregisters this instance; later events do nothing because the context is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MainProgressWebViewEvent event) {
        if (mainProgressCallbackContext != null) {
            mainProgressCallbackContext.success();
            mainProgressCallbackContext = null;
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 读取各文件并转为Base64字符串
     */
    private JSONArray getBase64s(JSONArray filePaths) throws IOException {
        // Encodes each entry with readFile in order; the first IOException stops the loop and
        // fails the whole result.
        int len = filePaths.length();
        JSONArray base64s = new JSONArray();

        for (int i = 0; i < len; i++) {
            String filePath = filePaths.optString(i);
            String base64 = readFile(cordova.getActivity(), filePath);
            base64s.put(base64);

        }
        return base64s;
    }

    /**
     * 根据文件URI取得Base64字符串
     */
    @Nullable
    public static String readFile(Context context, String uri) throws IOException {
        File file = new File(uri);
        if (!file.exists()) {
            Uri _uri = Uri.parse(uri);
            try (InputStream is = context.getContentResolver().openInputStream(_uri)) {
                if (is != null) {
                    return Base64.encodeToString(IOUtils.toByteArray(is), Base64.NO_WRAP);
                }
            }
        } else {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The buffer is sized to the file length; an empty file reads 0 bytes, not -1, so
                // it encodes to an empty string.
                byte[] bytes = new byte[(int) file.length()];
                if (fis.read(bytes) > -1) {
                    return Base64.encodeToString(bytes, Base64.NO_WRAP);
                }
            }
        }
        return null;
    }

    /**
     * Looks up the type by file name through the JDK's file-name map, and returns null when the
     * extension is unknown.
     */
    public static String getMimeType(String filePath) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(filePath);
    }

    /**
     * AIDL callback for the widget refresh started by getPackageRoot. It repeats the module lookup
     * once the host has new data, and answers the captured callback directly or by starting an
     * update.
     */
    public class AfterGetWidget extends IAfterGetWidgets.Stub {
        public final WeakReference<MideaCommonPlugin> obj;
        public final String identifier;
        public final String modulePath;
        public CallbackContext callback;
        public final IModule iModule;

        /**
         * The package path is computed up front from the enclosing plugin's activity, so doAfter
         * needs no activity to answer.
         */
        public AfterGetWidget(MideaCommonPlugin plugin, String identifier, IModule iModule, CallbackContext callback) {
            this.obj = new WeakReference<>(plugin);
            this.identifier = identifier;
            this.iModule = iModule;
            this.callback = callback;
            this.modulePath = cordova.getActivity()
                    .getExternalFilesDir("").getAbsolutePath() + "/www/" + identifier + "/";
        }

        /**
         * Called by the remote side after the widget list is refreshed. If the plugin is gone,
         * nothing is sent; a module that is still missing answers "没权限", and other widget types
         * answer "不支持".
         */
        @Override
        public void doAfter() {
            try {
                if (obj == null || obj.get() == null) {
                    return;
                }
                ModuleInfo moduleInfo = iModule.queryForIdentifier(identifier);
                // The plugin is checked again after the remote query, since it may have been
                // collected while the query ran.
                if (obj.get() == null) {
                    return;
                }
                // Stored on the plugin so the RefreshModule events can match this module if an
                // update follows.
                obj.get().mModuleInfo = moduleInfo;
                if (moduleInfo == null) {
                    callback.error("没权限");
                    return;
                }
                switch (moduleInfo.getWidgetType()) {
                    case 0:
                        if (!moduleInfo.isUpdatable() && iModule.isExits(moduleInfo)) {
                            callback.success(modulePath);
                        } else {
                            iModule.update(moduleInfo);
                        }
                        break;
                    default:
                        callback.error("不支持");
                        break;
                }

            } catch (Exception e) {
                MLog.e(e);
            }
        }
    }

}
