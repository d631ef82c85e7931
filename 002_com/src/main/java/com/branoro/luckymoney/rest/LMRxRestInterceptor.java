package com.branoro.luckymoney.rest;

import com.drarezo.base.BaseApplication;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.model.LMHeaderInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;

public class LMRxRestInterceptor implements Interceptor {
    public LMHeaderInfo mLMHeaderInfo;
    /** The header info that each parameter map was signed with, for the request that sends it. */
    public final Map<Object, LMHeaderInfo> signedParams = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Invocation invocation = request.tag(Invocation.class);
        LMHeaderInfo headerInfo = invocation == null || invocation.arguments().isEmpty() ? null : signedParams.get(invocation.arguments().get(0));
        // A request without signed parameters takes the latest header info. Nothing is added until
        // header info is set. Until then the request goes out without any of these headers.
        if (headerInfo == null) {
            headerInfo = mLMHeaderInfo;
        }
        if (headerInfo != null) {
            request = request.newBuilder()
                    .addHeader("appKey", headerInfo.getAppKey())
                    .addHeader("nonce", headerInfo.getNonce())
                    .addHeader("sign", headerInfo.getSign())
                    .addHeader("accessToken", ((RedPacketContext) BaseApplication.getInstance()).getAccessToken())
                    .addHeader("cnonce", headerInfo.getCnonce())
                    .build();
        }
        return chain.proceed(request);
    }

    public void setLMHeaderInfo(LMHeaderInfo lmHeaderInfo) {
        mLMHeaderInfo = lmHeaderInfo;
    }
}
