/*
 * Holds the shared state for the lucky-money REST calls. That state is the app key and pay config
 * read from RedPacketConfig, one interceptor, a lazily built REST client, and a table of
 * status-code messages. createTreeMap turns a request object into a sorted string map, signs it,
 * and hands the signature header data to the interceptor. The REST client sends its requests
 * through that same interceptor. Callers reach everything through the getInstance singleton, which
 * is built on the application context.
 */
package com.branoro.luckymoney.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.util.EncryptUtils;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.event.LmJumpEvent;
import com.branoro.luckymoney.model.LMHeaderInfo;
import com.branoro.luckymoney.rest.LMRxRestClient;
import com.branoro.luckymoney.rest.LMRxRestInterceptor;

import app.core2.redpacket.RedPacketConfig;
import app.eventbus.network.rest.client.RestClientBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class LMBean {
    public static LMBean instance;
    public LMRxRestInterceptor restInterceptor;
    private LMRxRestClient restClient;
    public String appKey;
    public String payConfig;
    public HashMap<Integer, String> statusCodeMap;
    public Context context;

    /**
     * The instance is created lazily on the first call; later calls return that first instance and
     * ignore their context argument.
     */
    public static LMBean getInstance(Context context) {
        if (instance == null) {
            instance = new LMBean(context.getApplicationContext());
        }
        return instance;
    }

    public LMBean(Context context) {
        this.context = context;
        appKey = RedPacketConfig.getAppKey();
        payConfig = RedPacketConfig.getPayConfig();
        restInterceptor = new LMRxRestInterceptor();
        initStatusCodeMap();
    }

    /**
     * Builds the signature from the sorted parameters. Each non-empty value adds key=value&, then
     * appKey and a random UUID nonce close the string, and its upper-case MD5 hex becomes the
     * sign. For example, {amount=1.00, note=""} with key K and nonce N gives the signed text
     * amount=1.00&appKey=K&nonce=N. The cnonce is an MD5 of the current time plus a random
     * fraction and is not part of the sign.
     */
    private LMHeaderInfo buildHeaderInfo(TreeMap<String, String> treeMap) {
        LMHeaderInfo headerInfo = new LMHeaderInfo();
        String nonce = UUID.randomUUID().toString();

        StringBuilder serverApiEncryptStr = new StringBuilder();
        String appKey = this.appKey;

        StringBuilder paramsStr = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            paramsStr.append(key).append("=").append(value).append("&");
        }

        // appKey and nonce always come last, after the sorted parameters, whatever the parameter
        // names are.
        paramsStr.append("appKey=").append(appKey).append("&").append("nonce=").append(nonce);

        serverApiEncryptStr.append(paramsStr);
        headerInfo.setAppKey(appKey);
        headerInfo.setNonce(nonce);
        String encryptValue = EncryptUtils.encryptMD5ToString(serverApiEncryptStr.toString()).toUpperCase();
        headerInfo.setSign(encryptValue);
        String cnonce = EncryptUtils.encryptMD5ToString(String.valueOf(System.currentTimeMillis() + Math.random()));
        headerInfo.setCnonce(cnonce);

        return headerInfo;
    }

    /**
     * 初始化错误码map
     */
    private void initStatusCodeMap() {
        statusCodeMap = new HashMap<Integer, String>();
        statusCodeMap.put(1, "成功");
        statusCodeMap.put(2, "失败");
        statusCodeMap.put(3, "异常");
        statusCodeMap.put(4, "参数错误");
        // Codes 10 and 13 map to the same string resource.
        statusCodeMap.put(10, context.getResources().getString(R.string.lm_slow_luckmoney_sended_over));
        statusCodeMap.put(11, "抢到了");
        statusCodeMap.put(12, "抢过了");
        statusCodeMap.put(13, context.getResources().getString(R.string.lm_slow_luckmoney_sended_over));
        statusCodeMap.put(14, "拆到了");
        statusCodeMap.put(15, "拆过了");
        statusCodeMap.put(16, context.getResources().getString(R.string.lm_donnot_win_prize));
        statusCodeMap.put(17, "手慢了，红包过期了");


        statusCodeMap.put(20, "金额数据不对，最多保留两位小数！");
        statusCodeMap.put(21, "数量不对！");
        statusCodeMap.put(22, "人数太多，钱不够分！");
        statusCodeMap.put(23, "钱太多了！");


        statusCodeMap.put(31, "支付失败");
        statusCodeMap.put(40001, "红包已经抢完，不能继续发此红包！");
    }

    /**
     * 创建请求参数treemap
     */
    public TreeMap<String, String> createTreeMap(Object obj) {
        // The object is round-tripped through Gson JSON so that its fields become a key-sorted
        // TreeMap of strings. That sort order keeps the signed string the same for a given set of
        // fields.
        Gson gson = new Gson();
        TreeMap<String, String> oldMap = gson.fromJson(gson.toJson(obj), new TypeToken<TreeMap<String, String>>() {
        }.getType());
        //创建rest请求头内容
        LMHeaderInfo headerInfo = buildHeaderInfo(oldMap);

        restInterceptor.setLMHeaderInfo(headerInfo);

        TreeMap<String, String> treeMap = new TreeMap<>();
        for (Map.Entry<String, String> entry : oldMap.entrySet()) {
            treeMap.put(entry.getKey(), entry.getValue());
        }
        // The copy returned to the caller is also the key under which this header info is kept in
        // signedParams.
        restInterceptor.signedParams.put(treeMap, headerInfo);
        return treeMap;
    }

    /**
     * The client is built once, with 30-second connect and read timeouts and the shared
     * interceptor as a network interceptor, against the configured base URL.
     */
    public LMRxRestClient getRestClient() {
        if (restClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addNetworkInterceptor(restInterceptor);
            restClient = new RestClientBuilder()
                    .client(builder)
                    .baseUrl(RedPacketConfig.getBaseUrl())
                    .create(LMRxRestClient.class);
        }
        return restClient;
    }

    public HashMap<Integer, String> getStatusCodeMap() {
        return statusCodeMap;
    }


    /**
     * Posts a LmJumpEvent on the default EventBus; the subscriber that receives it decides what
     * happens.
     */
    public void openWallet() {
        EventBus.getDefault().post(new LmJumpEvent());
    }

    /**
     * Returns true only when a pay config string is present, meaning it is neither null nor empty.
     */
    public boolean useNewPay() {
        if (TextUtils.isEmpty(payConfig)) {
            return false;
        }
        return true;
    }
}
