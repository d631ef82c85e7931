/*
 * Bridges the wallet web pages to native payment flows: execute picks a branch by action name and
 * either opens a wallet or web page, hands a payment to a separate activity reached by an intent
 * action, or reports a result back. The static openH5WalletContext links the call that opened a
 * wallet page to the later call that reports its outcome, possibly from another plugin instance.
 * WeChat and Alipay requests push their callback id onto the receiver's queue, and each result
 * broadcast the receiver gets takes the oldest id and answers that JavaScript callback. The
 * receiver is registered in pluginInitialize and unregistered in onDestroy.
 */
package com.branoro.web.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.drarezo.log.MLog;
import com.drarezo.plugin.WalletPluginImpl;
import com.branoro.commonui.event.WalletPayResultEvent;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.map.sdk.plugin.MideaCommonListener;
import com.branoro.web.IWallet;
import com.branoro.web.WebAidlManger;

import app.eventbus.callback.JsCallbackAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
钱包H5支付插件
 */
public class MideaWalletPlugin extends CordovaPlugin {
    /**
     * Static so the page opened by openH5Wallet or payEcardWithOrderInfo can report back through
     * h5WalletResult in another instance; h5WalletResult clears it after answering, and
     * savePayEcardCallback sets it without answering.
     */
    public static CallbackContext openH5WalletContext;
    /**
     * Holds the FIFO of callback ids waiting for WeChat or Alipay results; it only receives
     * broadcasts after pluginInitialize registers it.
     */
    public final WxBroadcastReceiver mWxBroadcastReceiver = new WxBroadcastReceiver(this);


    /**
     * @param action          使用方法名称
     * @param args            方法传递参数
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("openH5Wallet")) {
            // With no arguments this branch opens nothing and sends no result on callbackContext.
            if (args != null && args.length() > 0) {
                JSONObject jsonObject = args.optJSONObject(0);
                //H5钱包加载URL
                H5WalletInfo h5WalletInfo = new H5WalletInfo();
                h5WalletInfo.setUrl(jsonObject.optString("url"));
                h5WalletInfo.setMethod(jsonObject.optString("method"));

                //H5钱包加载URL参数
                try {
                    String params = jsonObject.optString("params");
                    // Turns the params object into key=value pairs joined by &, skipping pairs
                    // whose key or value is empty; for example {"a":"1","b":""} becomes a=1. The
                    // method is compared case-insensitively: for post the pairs become the body,
                    // for get they are appended after ? to the url, and for any other method they
                    // are dropped.
                    if (h5WalletInfo.getMethod() != null && !TextUtils.isEmpty(params)) {
                        StringBuilder builder = new StringBuilder();
                        JSONObject json = new JSONObject(params);
                        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            String v = json.optString(key);
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(v)) {
                                continue;
                            }
                            builder.append(key).append("=").append(v).append("&");
                        }
                        // Removes the trailing &. If every pair was skipped the builder is empty,
                        // substring throws, and the catch below logs it, so the page opens with
                        // the bare url.
                        params = builder.substring(0, builder.length() - 1);
                        if (TextUtils.equals(h5WalletInfo.getMethod().toLowerCase(), "post")) {
                            h5WalletInfo.setParams(params);
                        } else if (TextUtils.equals(h5WalletInfo.getMethod().toLowerCase(), "get")) {
                            h5WalletInfo.setUrl(h5WalletInfo.getUrl() + "?" + params);
                        }

                    }

                } catch (Exception e) {
                    MLog.e(e.getCause());
                }

                // Stored before the page starts so the page's later h5WalletResult call can answer
                // this callback; this branch never answers it itself.
                openH5WalletContext = callbackContext;
                //启动H5钱包
                WebHelper.intent(cordova.getActivity())
                        .h5WalletInfo(h5WalletInfo)
                        .from(From.WEB_WALLET)
                        .startDirectly(cordova.getActivity());
            }
            return true;
        } else if (action.equals("h5WalletResult")) {
            try {
                if (args != null && args.length() > 0) {
                    if (openH5WalletContext != null) {
                        // The first argument goes to the stored opener callback and also, as a
                        // JSON string in the result extra, into this activity's result with
                        // RESULT_OK.
                        openH5WalletContext.success(args.optJSONObject(0));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", args.optJSONObject(0).toString());
                    cordova.getActivity().setResult(Activity.RESULT_OK, intent);
                    callbackContext.success();
                } else {
                    // Missing arguments are reported as errors with an empty message to both the
                    // opener and this call.
                    if (openH5WalletContext != null) {
                        openH5WalletContext.error("");
                    }
                    callbackContext.error("");
                }
                // Cleared on both paths so a later result cannot reach an opener that has already
                // been answered.
                openH5WalletContext = null;
            } catch (Exception e) {
                MLog.e(e);
            } finally {
                // In finally so exit is requested even after an exception; the cast requires the
                // host activity to implement MideaCommonListener.
                MideaCommonListener listener = (MideaCommonListener) cordova.getActivity();
                if (listener != null) {
                    listener.exit();
                }
            }

            return true;
        } else if (action.equals("openAppLuckyMoney")) {
            Intent intent = new Intent();
            // ComponentName with a context takes that context's package, so the records activity
            // must be declared in this app.
            intent.setComponent(new ComponentName(cordova.getActivity(), "com.branoro.luckymoney.activity.LMRecordsActivity"));
            cordova.getActivity().startActivity(intent);
            callbackContext.success();
            return true;
        } else if (action.equals("openAppEcard")) {
            //查看电子卡券页
            WebHelper.intent(cordova.getActivity()).identifier("com.branoro.wallet.ecard").from(From.MAIN).start();
            callbackContext.success();
            return true;
        } else if (action.equals("openAppReceipt")) {
            callbackContext.success();
            return false;
        } else if (action.equals("wechatPay")) {
            // These getters throw JSONException when pay_info or any of its fields is missing,
            // which leaves execute before any intent is sent or any id is queued.
            JSONObject paramJson = args.getJSONObject(0);
            JSONObject payJson = paramJson.getJSONObject("pay_info");
            String sign = payJson.getString("sign");
            String timestamp = payJson.getString("timestamp");
            String noncestr = payJson.getString("noncestr");
            String partnerid = payJson.getString("partnerid");
            String prepayid = payJson.getString("prepayid");
            String packageValue = payJson.getString("package");
            String appId = payJson.getString("appid");
            try {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".WXRequestActivity");
                intent.putExtra("wxAction", "wxActionPay");
                intent.putExtra("callbackId", callbackContext.getCallbackId());
                intent.putExtra("appId", appId);
                intent.putExtra("prepayId", prepayid);
                intent.putExtra("partnerId", partnerid);
                intent.putExtra("packageValue", packageValue);
                intent.putExtra("nonceStr", noncestr);
                intent.putExtra("timeStamp", timestamp);
                intent.putExtra("sign", sign);
                // Starts the payment screen as a new task hidden from recents; the receiver brings
                // this activity's task back to the front when the result arrives.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cordova.getActivity().startActivity(intent);
                // Queued only after startActivity returns, so a failed launch is answered with the
                // exception message and adds no id for a later broadcast to consume.
                mWxBroadcastReceiver.push(callbackContext.getCallbackId());
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
            return true;
        } else if (action.endsWith("payEcard") || action.endsWith("payEcardUrl")) {
            WalletPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager())
                    .payEcard(args.optLong(0), new JsCallbackAdapter(callbackContext));
            return true;
        } else if (action.equals("savePayEcardCallback")) {
            // Stores the callback without answering it, so a later h5WalletResult, or a
            // payEcardWithOrderInfo call with no arguments, answers this one.
            openH5WalletContext = callbackContext;
            return true;
        } else if (action.endsWith("payEcardWithOrderInfo")) {
            if (args != null && args.length() > 0) {
                // Replaces any stored opener, so only the latest pending payment receives the
                // page's result.
                openH5WalletContext = callbackContext;
                String url = args.optString(0);
                WebHelper.intent(cordova.getActivity())
                        .from(From.WEB)
                        .url(url)
                        .forceHideTitle(true)
                        .startDirectly(cordova.getActivity());
            } else {
                if (openH5WalletContext != null) {
                    openH5WalletContext.error("");
                }
                callbackContext.error("空参数");
            }
            return true;
        } else if (action.equals("payResult")) {
            IWallet iWallet = WebAidlManger.getInterface().getIWallet();
            try {
                // Answered before dispatch, so JavaScript sees success whatever the channel
                // handler below does.
                callbackContext.success();
                // Routes the result by the channel IWallet reports: a bus event for OTHER, the
                // e-card fragment for Ecard, the wallet interface itself for LM. A null channel
                // makes the enum switch throw, which is only logged.
                switch (iWallet.getPayChannel()) {
                    case OTHER:
                        WalletPayResultEvent event = new WalletPayResultEvent();
                        event.setResult(args.optString(0));
                        EventBus.getDefault().post(event);
                        break;
                    case Ecard:
                        WalletPluginImpl.obtain(cordova.getActivity().getSupportFragmentManager()).payResult(args.optString(0), true);
                        break;
                    case LM:
                        iWallet.postPayEvent(args.optString(0));
                        break;
                }
            } catch (Exception e) {
                MLog.e(e.getMessage());
            } finally {
                try {
                    // Reset in finally so the channel is cleared even when dispatch failed.
                    iWallet.setPayChannel(null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                MideaCommonListener listener = (MideaCommonListener) cordova.getActivity();
                if (listener != null) {
                    listener.exit();

                }
            }
            return true;
        } else if ("wxCard".equals(action)) {
            try {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".WXRequestActivity");
                intent.putExtra("wxAction", "wxActionCard");
                intent.putExtra("callbackId", callbackContext.getCallbackId());
                //微信卡券签名,后台返回的添加所有微信卡券的参数
                intent.putExtra("api_ticket", args.optJSONObject(0).optString("api_ticket"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cordova.getActivity().startActivity(intent);
                mWxBroadcastReceiver.push(callbackContext.getCallbackId());
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
            return true;
        } else if ("alipayAuth".equals(action)) {
            try {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".alipay.auth");
                intent.putExtra("query", args.optString(0));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cordova.getActivity().startActivity(intent);
                // Alipay requests share the WeChat queue; the receiver tells results apart by
                // broadcast action only, and matches ids by order.
                mWxBroadcastReceiver.push(callbackContext.getCallbackId());
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
            return true;
        } else if ("aliPay".equals(action)) {
            try {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".alipay.pay");
                intent.putExtra("payInfo", args.optJSONObject(0).optString("pay_info"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cordova.getActivity().startActivity(intent);
                mWxBroadcastReceiver.push(callbackContext.getCallbackId());
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mWxBroadcastReceiver != null) {
            // Pairs with the registration in pluginInitialize so the receiver does not outlive the
            // plugin.
            cordova.getActivity().unregisterReceiver(mWxBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        IntentFilter infilter1 = new IntentFilter();
        infilter1.addAction(cordova.getActivity().getPackageName() + ".wxResultAction");
        infilter1.addAction(cordova.getActivity().getPackageName() + ".alipayResult");
        // Registered on the activity as not exported, so only broadcasts from within this app
        // deliver results; both actions are prefixed with the package name.
        ContextCompat.registerReceiver(cordova.getActivity(), mWxBroadcastReceiver, infilter1,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Matches result broadcasts to pending JavaScript callbacks purely by arrival order: each
     * request pushes its id, and each handled broadcast takes the oldest one.
     */
    public static class WxBroadcastReceiver extends BroadcastReceiver {
        public final CordovaPlugin mPlugin;
        public final Queue<String> mCallbackIdQueue = new LinkedList<>();

        public WxBroadcastReceiver(CordovaPlugin plugin) {
            mPlugin = plugin;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no waiting id is ignored entirely, including the task switch below.
            // Otherwise the id is removed before the action is checked, so a WeChat command type
            // other than 5 or 16 still consumes it without answering.
            String callbackId = mCallbackIdQueue.peek();
            if (!TextUtils.isEmpty(callbackId)) {
                String action = intent.getAction();
                mCallbackIdQueue.poll();
                if ((context.getPackageName() + ".wxResultAction").equals(action)) {
                    // Integer.MIN_VALUE marks a missing error code, distinct from 0.
                    int retCode = intent.getIntExtra("_wxapi_baseresp_errcode", Integer.MIN_VALUE);
                    final int type = intent.getIntExtra("_wxapi_command_type", 0);
                    switch (type) {
                        // 微信支付
                        case 5:
                            JSONObject json = new JSONObject();
                            try {
                                // The raw code is passed as success data whatever its value, for
                                // example {"wechatPayretCode":-1}, so the page has to inspect it.
                                json.put("wechatPayretCode", retCode);
                            } catch (JSONException e) {
                            }
                            // A new CallbackContext built from the queued id and the plugin's
                            // webView answers the original JavaScript call, whose context object
                            // was not kept.
                            new CallbackContext(callbackId, mPlugin.webView).success(json);
                            break;
                        case 16:
                            //=====================卡券操作  start=============================
                            if (retCode == 0) {
                                try {
                                    String cardListJson = intent.getStringExtra("_wxapi_choose_card_from_wx_card_list");
                                    JSONArray objects = new JSONArray(cardListJson);
                                    new CallbackContext(callbackId, mPlugin.webView).success(objects);
                                } catch (Exception e) {
                                    new CallbackContext(callbackId, mPlugin.webView).success();
                                }
                            } else {
                                new CallbackContext(callbackId, mPlugin.webView).error(retCode);
                            }
                            //=====================卡券操作  end=============================
                            break;
                    }
                } else if ((context.getPackageName() + ".alipayResult").equals(action)) {
                    // The result extra is a serialized string map turned directly into a
                    // JSONObject; when it is missing the callback gets an error.
                    Map<String, String> result = (Map<String, String>) intent.getSerializableExtra("result");
                    if (result != null) {
                        new CallbackContext(callbackId, mPlugin.webView).success(new JSONObject(result));
                    } else {
                        new CallbackContext(callbackId, mPlugin.webView).error("result is null");
                    }
                }
                // Moves the plugin activity's task back in front of the payment screen with no
                // transition animation; skipped when ActivityManager lists no tasks for this app.
                ActivityManager mAm = (ActivityManager) mPlugin.cordova.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                if (mAm != null && !mAm.getAppTasks().isEmpty()) {
                    mAm.moveTaskToFront(mPlugin.cordova.getActivity().getTaskId(),
                            0);
                    mPlugin.cordova.getActivity().overridePendingTransition(0, 0);
                }
            }
        }

        public void push(String callbackId) {
            mCallbackIdQueue.add(callbackId);
        }
    }

    public static class PayResult {
        public String result;
        public String retinfo;

        public boolean isSuccess() {
            // Only the exact string "0" counts as success; a null result does not.
            return TextUtils.equals(result, "0");

        }

        public void setResult(String resultStatus) {
            this.result = resultStatus;
        }


        public String getResult() {
            return result;
        }

        public void setRetinfo(String result) {
            this.retinfo = result;
        }

        public String getRetinfo() {
            return retinfo;
        }

    }
}
