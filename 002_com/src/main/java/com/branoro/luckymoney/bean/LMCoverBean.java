/*
 * Supplies the REST client for the cover service and a small table of status-code messages, both
 * kept in one process-wide instance. getInstance uses double-checked locking on a volatile field,
 * so only one instance is created even when threads race. The client is built on first use, with
 * every network interceptor supplied by RedPacketConfig and the cover base URL.
 */
package com.branoro.luckymoney.bean;

import android.content.Context;

import com.branoro.luckymoney.rest.LMCoverRxRestClient;

import app.core2.redpacket.RedPacketConfig;
import app.eventbus.network.rest.client.RestClientBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class LMCoverBean {
    public final Context context;
    private LMCoverRxRestClient restClient;
    public HashMap<Integer, String> statusCodeMap;


    public static volatile LMCoverBean instance;

    public static LMCoverBean getInstance(Context context) {
        if (instance == null) {
            synchronized (LMCoverBean.class) {
                if (instance == null) {
                    instance = new LMCoverBean(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public LMCoverBean(Context context) {
        this.context = context.getApplicationContext();
        initStatusCodeMap();
    }


    /**
     * 初始化错误码map
     */
    private void initStatusCodeMap() {
        // Only codes 1 to 4 are known here, so any other code looks up as null.
        statusCodeMap = new HashMap<Integer, String>();
        statusCodeMap.put(1, "成功");
        statusCodeMap.put(2, "失败");
        statusCodeMap.put(3, "异常");
        statusCodeMap.put(4, "参数错误");
    }

    public LMCoverRxRestClient getRestClient() {
        if (restClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS);
            // Interceptors are added in the order RedPacketConfig returns them.
            for (Interceptor interceptor : RedPacketConfig.getNetworkInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
            restClient = new RestClientBuilder()
                    .client(builder)
                    .baseUrl(RedPacketConfig.getCoverBaseUrl())
                    .create(LMCoverRxRestClient.class);
        }
        return restClient;
    }

    public HashMap<Integer, String> getStatusCodeMap() {
        return statusCodeMap;
    }

}
