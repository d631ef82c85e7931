/*
 * Builds signed parameter sets for a remote wallet service and opens the resulting wallet pages in
 * an in-app web view. Most flows follow the same path: a TreeMap of base parameters is filled, and
 * its non-empty entries are joined in key order into a key=value&… string. An MD5 of that string
 * is sent to the signing endpoint (getOldClient with MAP), and the returned message becomes the
 * "sign" parameter. The signed set is then either posted for a token (WALLET mode) or packed into
 * an H5WalletInfo whose URL starts with the configured wallet host. One shared instance registers
 * on the default EventBus when it is built, so lucky-money and jump events drive these same flows;
 * retrofit execute() calls block the calling thread.
 */
package com.branoro.bean;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarezo.im.api.MIMClient;
import com.drarezo.log.MLog;
import com.drarezo.util.DeviceUtils;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.event.WalletPayLuckyMoneyEvent;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.MD5Util;
import com.branoro.commonui.util.WebHelper;
import com.branoro.events.WalletEvent;
import com.branoro.luckymoney.event.LmJumpEvent;
import com.branoro.luckymoney.event.LmPayEvent;
import com.branoro.rest.WalletNewClient;
import com.branoro.type.PayChannelType;
import com.branoro.utils.AppUtil;
import com.branoro.utils.ChatUtil;

import app.eventbus.rest.client.RestClientFactory;
import app.core2.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletNewBean {
    public final static String TAG = WalletNewBean.class.getSimpleName();
    /**
     * ConfigBean key under which the wallet host is stored; getWalletHost, doRedPacketPay and
     * doWalletCharge all read it.
     */
    public static final String WALLET_HOST_KEY = "midea_wallet_host";
    /**
     * Whatever Context the first getInstance call supplied; used for toasts, device info, resource
     * lookup and starting web pages.
     */
    public Context context;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static WalletNewBean instance;
    /**
     * Set to LM whenever a wallet page is opened by openLmWallet or the lucky-money event handler.
     */
    public PayChannelType payChannel;

    public WalletNewBean(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * After the first call the context argument is ignored; the stored instance keeps the first
     * context.
     */
    public static WalletNewBean getInstance(Context context) {
        if (instance == null) {
            instance = new WalletNewBean(context);
        }
        return instance;
    }

    /**
     * Static entry point to the private auth flow; initWalletInBackground calls it on a pool
     * thread.
     */
    public static void authenticateWallet(WalletNewBean bean) {
        bean.requestWalletAuth();
    }

    /**
     * Joins the non-empty values in TreeMap key order, drops the trailing "&", and hashes the
     * result with MD5Util.getWalletMd5. With needRsa, the hash is sent to the signing endpoint,
     * and the returned message is both put into params as "sign" and appended URL-encoded. Without
     * needRsa, the MD5 itself is appended as the sign. Example: {a=1, b="", c=3} gives "a=1&c=3",
     * then "a=1&c=3&sign=<encoded>". With no non-empty value the builder is empty and substring(0,
     * -1) throws.
     */
    private String signParams(TreeMap<String, String> params, RequestMode mode, boolean needRsa) throws IOException {
        StringBuilder signSourceBuilder = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                signSourceBuilder.append(key).append("=").append(value).append("&");
            }
        }
        // Removes the "&" left after the last pair; other values are not URL-encoded, only the
        // sign is.
        String sign_source = signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
        String md5 = MD5Util.getWalletMd5(sign_source);
        MLog.d(TAG, "SignSource signed");
        if (needRsa) {
            WalletNewClient client = getOldClient(mode);
            // Synchronous retrofit call; IOException from it propagates to the caller.
            retrofit2.Response<WalletNewClient.RSAResult> rsaResponse = client.getRSAData(md5).execute();
            if (rsaResponse != null && rsaResponse.isSuccessful() && rsaResponse.body() != null) {
                WalletNewClient.RSAResult rsaResult = rsaResponse.body();
                // Mutates the caller's map, so after a successful return the map itself carries
                // the sign.
                params.put("sign", rsaResult.getMsg());
                return sign_source + "&sign=" + URLEncoder.encode(rsaResult.getMsg(), "UTF-8");
            } else {
                // When the signing response fails, the string is returned without any sign pair.
                return sign_source;
            }
        } else {
            return sign_source + "&sign=" + URLEncoder.encode(md5, "UTF-8");
        }
    }

    /**
     * 拼接参数
     * 去除 空和null
     *
     * @param params
     * @return
     */
    private String buildQueryString(TreeMap<String, String> params) {
        // Same join as signParams without signing. Callers put "sign" into the map first, so it
        // lands in sorted position, e.g. "session_id=…&sign=…&sign_type=…".
        StringBuilder signSourceBuilder = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                signSourceBuilder.append(key).append("=").append(value).append("&");
            }
        }
        return signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
    }

    /**
     * 创建HttpClient的 Builder
     *
     * @return
     */
    private OkHttpClient.Builder createHttpClientBuilder() {
        // A new builder on each call, so every client gets its own 30-second read timeout and an
        // interceptor that adds a JSON Content-Type header to each request.
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Request.Builder requestBuilder = chain.request()
                            .newBuilder()
                            .addHeader("Content-Type", "application/json");
                    return chain.proceed(requestBuilder.build());
                });
    }

    /**
     * Two-step auth: it gets a signed token with service wallet_auth_token, then builds a signed
     * wallet_auth_req page request that carries that token. The outcome always goes out as one
     * WalletEvent, holding either h5WalletInfo or an error text.
     */
    private void requestWalletAuth() {
        WalletEvent walletEvent = new WalletEvent();
        try {
            // The sequence number and timestamp are created once and reused in both maps, so the
            // auth request matches the token request.
            String init_seq = ChatUtil.getRandomSource();
            // Local time as 14 digits, year first down to seconds.
            String token_time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            // Gets only the non-empty entries plus the sign; this plain map is the body posted to
            // getToken.
            Map<String, String> params = new HashMap<>();
            TreeMap<String, String> authTokenMap = prepareBaseParams("wallet_auth_token");
            authTokenMap.put("req_seq_number", init_seq);
            authTokenMap.put("token_time", token_time);

            StringBuilder signSourceBuilder = new StringBuilder();
            for (String key : authTokenMap.keySet()) {
                String value = authTokenMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    signSourceBuilder.append(key).append("=").append(value).append("&");
                    params.put(key, value);
                }
            }

            String sign_source = signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
            String md5 = MD5Util.getWalletMd5(sign_source);
            // MAP mode uses AppConfig.getLegacyToken() as base URL; every getRSAData call here
            // goes through it.
            WalletNewClient client = getOldClient(RequestMode.MAP);
            retrofit2.Response<WalletNewClient.RSAResult> rsaResponse = client.getRSAData(md5).execute();
            if (rsaResponse != null && rsaResponse.isSuccessful() && rsaResponse.body() != null) {
                WalletNewClient.RSAResult rsaResult = rsaResponse.body();
                if (!TextUtils.isEmpty(rsaResult.getMsg())) {
                    authTokenMap.put("sign", rsaResult.getMsg());
                    params.put("sign", rsaResult.getMsg());
                    // WALLET mode switches the base URL to AppConfig.getAppSecret() for the token
                    // request.
                    client = getOldClient(RequestMode.WALLET);
                    retrofit2.Response<WalletNewClient.TokenResult> response = client.getToken(params).execute();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        WalletNewClient.TokenResult oldTokenResult = response.body();
                        if (!TextUtils.isEmpty(oldTokenResult.getToken())) {

                            // Fresh base params, because authTokenMap already holds the first
                            // sign; signParams below fetches a second RSA signature for this map.
                            TreeMap<String, String> authReqMap = prepareBaseParams("wallet_auth_req");
                            authReqMap.put("req_seq_number", init_seq);
                            authReqMap.put("token_time", token_time);
                            authReqMap.put("token", oldTokenResult.getToken());
                            authReqMap.put("language", "ZH");

                            H5WalletInfo h5WalletInfo = new H5WalletInfo();
                            h5WalletInfo.setMethod("post");
                            String reqParams = signParams(authReqMap, RequestMode.MAP, true);
                            // getWalletHost is concatenated directly, so the configured host must
                            // end with "/".
                            h5WalletInfo.setUrl(getWalletHost() + "auth/req.htm");
                            h5WalletInfo.setParams(reqParams);

                            walletEvent.h5WalletInfo = h5WalletInfo;

                        } else {
                            // Server error shown as "[result_code]result_msg".
                            walletEvent.error = String.format("[%s]%s", oldTokenResult.getResult_code(), oldTokenResult.getResult_msg());
                        }
                    } else {
                        walletEvent.error = "连接钱包服务器失败";
                    }
                } else {
                    walletEvent.error = "获取RSA签名失败";
                }
            } else {
                walletEvent.error = "获取钱包签名失败";
            }
        } catch (Exception e) {
            e.printStackTrace();
            walletEvent.error = "连接钱包服务器失败";
        } finally {
            // Posting in finally guarantees subscribers get exactly one event per call, whichever
            // branch ran.
            EventBus.getDefault().post(walletEvent);
        }

    }


    /**
     * Fetches a redPacket_auth_token token. On success it returns the posted parameters plus
     * "token", so callers can reuse req_seq_number, token_time and session_id. Any failed step
     * returns null. Only IOException is caught; runtime exceptions reach the caller.
     */
    private Map<String, String> requestRedPacketToken() {
        Map<String, String> params = new HashMap<>();
        try {
            TreeMap<String, String> authTokenMap = prepareNewBaseTokenParams("redPacket_auth_token");
            StringBuilder signSourceBuilder = new StringBuilder();
            for (String key : authTokenMap.keySet()) {
                String value = authTokenMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    signSourceBuilder.append(key).append("=").append(value).append("&");
                    params.put(key, value);
                }
            }

            String sign_source = signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
            String md5 = MD5Util.getWalletMd5(sign_source);
            WalletNewClient client = getOldClient(RequestMode.MAP);
            retrofit2.Response<WalletNewClient.RSAResult> rsaResponse = client.getRSAData(md5).execute();
            if (rsaResponse != null && rsaResponse.isSuccessful() && rsaResponse.body() != null) {
                WalletNewClient.RSAResult rsaResult = rsaResponse.body();
                if (!TextUtils.isEmpty(rsaResult.getMsg())) {
                    authTokenMap.put("sign", rsaResult.getMsg());
                    params.put("sign", rsaResult.getMsg());
                    client = getOldClient(RequestMode.WALLET);
                    retrofit2.Response<WalletNewClient.TokenResult> response = client.getNewRedPacketToken(params).execute();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        WalletNewClient.TokenResult oldTokenResult = response.body();
                        if (!TextUtils.isEmpty(oldTokenResult.getToken())) {
                            // Adding the token to the same map lets doRedPacketPay read token and
                            // request fields from one place.
                            params.put("token", oldTokenResult.getToken());
                            return params;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same sequence as requestRedPacketToken, but with service mxCard_auth_token and
     * getNewWalletToken; it returns the posted parameters plus "token", or null.
     */
    private Map<String, String> requestWalletCardToken() {
        Map<String, String> params = new HashMap<>();
        try {
            TreeMap<String, String> authTokenMap = prepareNewBaseTokenParams("mxCard_auth_token");

            StringBuilder signSourceBuilder = new StringBuilder();
            for (String key : authTokenMap.keySet()) {
                String value = authTokenMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    signSourceBuilder.append(key).append("=").append(value).append("&");
                    params.put(key, value);
                }
            }

            String sign_source = signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
            String md5 = MD5Util.getWalletMd5(sign_source);
            WalletNewClient client = getOldClient(RequestMode.MAP);
            retrofit2.Response<WalletNewClient.RSAResult> rsaResponse = client.getRSAData(md5).execute();
            if (rsaResponse != null && rsaResponse.isSuccessful() && rsaResponse.body() != null) {
                WalletNewClient.RSAResult rsaResult = rsaResponse.body();
                if (!TextUtils.isEmpty(rsaResult.getMsg())) {
                    authTokenMap.put("sign", rsaResult.getMsg());
                    params.put("sign", rsaResult.getMsg());
                    client = getOldClient(RequestMode.WALLET);
                    retrofit2.Response<WalletNewClient.TokenResult> response = client.getNewWalletToken(params).execute();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        WalletNewClient.TokenResult oldTokenResult = response.body();
                        if (!TextUtils.isEmpty(oldTokenResult.getToken())) {
                            params.put("token", oldTokenResult.getToken());
                            return params;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Looks up a string resource by name in the app package; getIdentifier returns 0 when none
     * exists, and both that case and any exception yield null.
     */
    private String getStringResource(String resName) {
        try {
            int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
            if (resId != 0) {
                return context.getString(resId);
            }
        } catch (Exception e) {
            MLog.e(e);

        }
        return null;
    }

    /**
     * Host for all wallet page URLs; page paths are appended to it without a separator.
     */
    public static String getWalletHost() {
        return ConfigBean.getInstance().get(WALLET_HOST_KEY, AppConfig.getAppSecret(), true);
    }

    /**
     * Creating the instance here also registers it on EventBus, so events are only handled after
     * this or getInstance has run.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Posts uid, ip, Android ID and MAC to a client whose base URL is AppConfig.getUid(). The
     * request runs on a new thread and the result is handled on the main thread. Success opens the
     * returned url/param as a POST page; failure logs and toasts. The callback fires in both
     * branches, so a caller waiting on it is always released.
     */
    private void openLmWallet(final OpenCallback callback) {
        Map<String, Object> body = new HashMap<>(4);
        body.put("uid", CommonApplication.getApp().getLastUid());
        body.put("ip", NetworkUtils.getLocalIpAddress());
        body.put("imei", Settings.System.getString(MIMClient.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        body.put("mac", DeviceUtils.getMacAddress(context));
        getNewClient(AppConfig.getUid())
                .req(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    setPayChannel(PayChannelType.LM);
                    H5WalletInfo h5WalletInfo = new H5WalletInfo();
                    h5WalletInfo.setMethod("post");
                    h5WalletInfo.setUrl(res.data.url);
                    h5WalletInfo.setParams(res.data.param);
                    WebHelper.intent(context).h5WalletInfo(h5WalletInfo).from(From.WEB_WALLET).start();

                    if (callback != null) {
                        callback.onResult();
                    }
                }, e -> {
                    MLog.e(e);

                    if (callback != null) {
                        callback.onResult();
                    }
                    ToastUtils.showShort(context, "连接钱包服务器失败");
                });
    }

    /**
     * The empty Observable completes at once on AppUtil.appPool(), and doOnTerminate then runs the
     * blocking auth flow on that pool thread. The auth result arrives as a WalletEvent, not
     * through the callback.
     */
    private void initWalletInBackground(final OpenCallback callback) {
        Observable
                .empty()
                .subscribeOn(AppUtil.appPool())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        try {
                            authenticateWallet(WalletNewBean.this);
                        } catch (Exception e) {
                            MLog.e(e);
                        } finally {
                            // In finally, so the callback runs even when authentication throws.
                            if (callback != null) {
                                callback.onResult();
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Builds the signed wallet_h5_redPacket page request. Token fields come from
     * requestRedPacketToken and packet fields from the caller's params, and the method returns the
     * page info without opening it. Every failure shows a toast and returns null, except
     * IOException from the signing call, which is thrown. The calls block, so the caller needs a
     * background thread, as onEvent provides.
     */
    public H5WalletInfo doRedPacketPay(TreeMap<String, String> params) throws Exception {
        if (params == null || params.isEmpty() || params.size() < 0) {
            ToastUtils.showShort(context, "红包信息不能为空");
            return null;
        }
        Map<String, String> tokenParams = requestRedPacketToken();
        if (tokenParams == null || tokenParams.isEmpty() || tokenParams.size() < 0) {
            ToastUtils.showShort(context, "获取钱包Token失败");
            return null;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // This map holds its own new sequence, time and session values; the next lines overwrite
        // them with the token's values so the page request matches the token.
        TreeMap<String, String> upPayPasswordMap = prepareNewBaseTokenParams("wallet_h5_redPacket");
        upPayPasswordMap.put("token", tokenParams.get("token"));
        upPayPasswordMap.put("req_seq_number", tokenParams.get("req_seq_number"));
        upPayPasswordMap.put("token_time", tokenParams.get("token_time"));
        upPayPasswordMap.put("session_id", tokenParams.get("session_id"));
        upPayPasswordMap.put("login_name", getWalletUserId());
        upPayPasswordMap.put("packId", params.get("packId"));
        upPayPasswordMap.put("subject", "测试，暂时固定");
        upPayPasswordMap.put("type", params.get("type"));
        upPayPasswordMap.put("message", params.get("message"));
        upPayPasswordMap.put("amount", params.get("amount"));
        // Keys missing from the caller's map put null here; the join skips them because
        // TextUtils.isEmpty(null) is true.
        upPayPasswordMap.put("timeoutSec", params.get("timeoutSec"));

        StringBuilder signSourceBuilder = new StringBuilder();
        for (String key : upPayPasswordMap.keySet()) {
            String value = upPayPasswordMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                signSourceBuilder.append(key).append("=").append(value).append("&");
                paramsMap.put(key, value);
            }
        }
        String sign_source = signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
        String md5 = MD5Util.getWalletMd5(sign_source);
        WalletNewClient client = getOldClient(RequestMode.MAP);

        retrofit2.Response<WalletNewClient.RSAResult> rsaResponse = client.getRSAData(md5).execute();
        if (rsaResponse != null && rsaResponse.isSuccessful() && rsaResponse.body() != null) {
            WalletNewClient.RSAResult rsaResult = rsaResponse.body();
            if (!TextUtils.isEmpty(rsaResult.getMsg())) {
                upPayPasswordMap.put("sign", rsaResult.getMsg());
                paramsMap.put("sign", rsaResult.getMsg());
                H5WalletInfo h5WalletInfo = new H5WalletInfo();
                h5WalletInfo.setMethod("post");
                // The sign is already in the map, so it appears unencoded in its sorted position
                // in the query string.
                String reqParams = buildQueryString(upPayPasswordMap);
                // Same value as getWalletHost().
                h5WalletInfo.setUrl(ConfigBean.getInstance().get(WALLET_HOST_KEY, AppConfig.getAppSecret(), true) + "h5/redPacket/payPwd.htm");
                h5WalletInfo.setParams(reqParams);
                return h5WalletInfo;
            } else {
                ToastUtils.showShort(context, "获取RSA签名失败");
                return null;
            }
        } else {
            ToastUtils.showShort(context, "获取签名失败");
            return null;
        }
    }

    /**
     * Charges the mxCard for an employee number. The token is requested before imNumber and amount
     * are checked, so a token call happens even for rejected input. Success opens the charge page
     * directly, with no return value.
     */
    public void doWalletCharge(String imNumber, long amount) {
        Map<String, String> tokenParams = requestWalletCardToken();
        if (tokenParams == null || tokenParams.isEmpty() || tokenParams.size() < 0) {
            ToastUtils.showShort(context, "获取钱包Token失败");
            return;
        }
        if (TextUtils.isEmpty(imNumber)) {
            ToastUtils.showShort(context, "员工号为空");
            return;
        }
        if (amount <= 0) {
            ToastUtils.showShort(context, "充值金额异常");
            return;
        }
        try {
            Map<String, String> paramsMap = new HashMap<>();
            TreeMap<String, String> upPayPasswordMap = prepareNewBaseTokenParams("wallet_h5_mxCard");
            upPayPasswordMap.put("token", tokenParams.get("token"));
            upPayPasswordMap.put("req_seq_number", tokenParams.get("req_seq_number"));
            upPayPasswordMap.put("token_time", tokenParams.get("token_time"));
            upPayPasswordMap.put("session_id", tokenParams.get("session_id"));
            upPayPasswordMap.put("personId", imNumber);
            // Amount goes as its decimal string, e.g. 500 becomes "500"; values of zero or below
            // were rejected above.
            upPayPasswordMap.put("amount", String.valueOf(amount));

            StringBuilder signSourceBuilder = new StringBuilder();
            for (String key : upPayPasswordMap.keySet()) {
                String value = upPayPasswordMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    signSourceBuilder.append(key).append("=").append(value).append("&");
                    paramsMap.put(key, value);
                }
            }
            String sign_source = signSourceBuilder.substring(0, signSourceBuilder.length() - 1);
            String md5 = MD5Util.getWalletMd5(sign_source);
            WalletNewClient client = getOldClient(RequestMode.MAP);

            retrofit2.Response<WalletNewClient.RSAResult> rsaResponse = client.getRSAData(md5).execute();
            if (rsaResponse != null && rsaResponse.isSuccessful() && rsaResponse.body() != null) {
                WalletNewClient.RSAResult rsaResult = rsaResponse.body();
                if (!TextUtils.isEmpty(rsaResult.getMsg())) {
                    upPayPasswordMap.put("sign", rsaResult.getMsg());
                    paramsMap.put("sign", rsaResult.getMsg());
                    H5WalletInfo h5WalletInfo = new H5WalletInfo();
                    h5WalletInfo.setMethod("post");
                    String reqParams = buildQueryString(upPayPasswordMap);
                    h5WalletInfo.setUrl(ConfigBean.getInstance().get(WALLET_HOST_KEY, AppConfig.getAppSecret(), true) + "mxCard/charge.htm");
                    h5WalletInfo.setParams(reqParams);
                    WebHelper.intent(context).h5WalletInfo(h5WalletInfo)
                            .from(From.WEB_WALLET)
                            .start();
                } else {
                    ToastUtils.showShort(context, "获取RSA签名失败");
                }
            } else {
                ToastUtils.showShort(context, "获取钱包签名失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Client against an arbitrary base URL, built fresh on every call with the shared OkHttp
     * settings.
     */
    public WalletNewClient getNewClient(String baseUrl) {
        return new RestClientFactory.Builder()
                .client(createHttpClientBuilder())
                .baseUrl(baseUrl)
                .create(WalletNewClient.class);
    }

    /**
     * Picks the base URL by mode: MAP for signing calls, WALLET for token calls. A new client is
     * created on every call.
     */
    public WalletNewClient getOldClient(RequestMode mode) {
        String tokenApiUrl = null;
        switch (mode) {
            case MAP:
                tokenApiUrl = AppConfig.getLegacyToken();
                break;
            case WALLET:
                tokenApiUrl = AppConfig.getAppSecret();
                break;
        }
        return new RestClientFactory.Builder()
                .client(createHttpClientBuilder())
                .baseUrl(tokenApiUrl)
                .create(WalletNewClient.class);
    }


    public PayChannelType getPayChannel() {
        return payChannel;
    }

    /**
     * Page URL for e-card payment, built on the same wallet host.
     */
    public String getPayEcardUrl() {
        return getWalletHost() + "mxCard/mxCardPay.htm";
    }

    /**
     * The wallet login_name is the app's last logged-in uid.
     */
    public String getWalletUserId() {
        return CommonApplication.getAppContext().getLastUid();
    }

    /**
     * Delivered on the main thread, but the work moves to a new thread. A map with exactly two
     * keys, url and param, is used as a ready page; e.g. {url, param} opens directly, while {url,
     * param, packId} has size 3 and goes through doRedPacketPay. If that returns null, RxJava 2's
     * fromCallable signals an error, so an LmPayEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletPayLuckyMoneyEvent event) {
        TreeMap<String, String> params = event.getMap();
        Observable.fromCallable(new Callable<H5WalletInfo>() {
                    @Override
                    public H5WalletInfo call() throws Exception {
                        H5WalletInfo h5WalletInfo = new H5WalletInfo();
                        if (params.size() == 2 && params.containsKey("url") && params.containsKey("param")) {
                            h5WalletInfo.setMethod("post");
                            h5WalletInfo.setUrl(params.get("url"));
                            h5WalletInfo.setParams(params.get("param"));
                        } else {
                            h5WalletInfo = doRedPacketPay(event.getMap());
                        }
                        return h5WalletInfo;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    setPayChannel(PayChannelType.LM);
                    WebHelper.intent(context).h5WalletInfo(res).from(From.WEB_WALLET).start();
                }, e -> {
                    EventBus.getDefault().post(new LmPayEvent(e));
                });
    }

    /**
     * 初始化并打开钱包
     *
     * @param callback
     */
    public void openWallet(final OpenCallback callback) {
        // A non-empty AppConfig uid selects the direct openLmWallet flow; otherwise the two-step
        // background auth runs.
        if (!TextUtils.isEmpty(AppConfig.getUid())) {
            openLmWallet(callback);
        } else {
            initWalletInBackground(callback);
        }
    }

    /**
     * Base fields for the auth-token flow; TreeMap keeps keys sorted, which fixes the join order
     * and therefore the signed string. Null device values are later skipped by the joins.
     */
    public TreeMap<String, String> prepareBaseParams(String service) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", service);
        params.put("version", "2.0.0.0");
        params.put("partner", AppConfig.getLegacyUserId());
        params.put("charset", "UTF-8");
        params.put("sign_type", "MD5_RSA_TW");
        params.put("ip", NetworkUtils.getLocalIpAddress());
        // Reads ANDROID_ID through Settings.System using the Secure key name;
        // prepareNewBaseTokenParams uses DeviceUtils.getAndroidID instead.
        params.put("imei", Settings.System.getString(MIMClient.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("login_name", getWalletUserId());
        return params;
    }

    /**
     * 准备token Params
     *
     * @param service
     * @return
     */
    public TreeMap<String, String> prepareNewBaseTokenParams(String service) {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", service);
        params.put("version", "2.0.0.0");
        params.put("req_seq_number", ChatUtil.getRandomSource());
        params.put("partner", AppConfig.getLegacyUserId());
        params.put("charset", "UTF-8");
        params.put("sign_type", "MD5_RSA_TW");
        params.put("login_name", getWalletUserId());
        params.put("token_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        params.put("ip", NetworkUtils.getLocalIpAddress());
        // session_id is the MD5 of the current epoch milliseconds, so two calls in the same
        // millisecond share it.
        params.put("session_id", MD5Util.getWalletMd5(String.valueOf(System.currentTimeMillis())));
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("imei", DeviceUtils.getAndroidID(context));
        return params;
    }

    public void setPayChannel(PayChannelType payChannel) {
        this.payChannel = payChannel;
    }


    /**
     * Delivered on a background thread; opens the wallet with no callback.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LmJumpEvent event) {
        openWallet(null);
    }


    /**
     * Called once when an openWallet flow ends, on success or failure.
     */
    public interface OpenCallback {
        void onResult();
    }

    /**
     * Selects the base URL in getOldClient: MAP for getRSAData signing, WALLET for token requests.
     */
    public enum RequestMode {
        MAP,
        WALLET;
    }
}
