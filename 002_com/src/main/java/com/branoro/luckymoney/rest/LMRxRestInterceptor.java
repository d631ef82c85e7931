package com.branoro.luckymoney.rest;

import com.drarezo.base.BaseApplication;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.model.LMHeaderInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LMRxRestInterceptor implements Interceptor {
    public LMHeaderInfo mLMHeaderInfo;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Nothing is added until header info is set. Until then the request goes out without any
        // of these headers.
        if (mLMHeaderInfo != null) {
            request = request.newBuilder()
                    .addHeader("appKey", mLMHeaderInfo.getAppKey())
                    .addHeader("nonce", mLMHeaderInfo.getNonce())
                    .addHeader("sign", mLMHeaderInfo.getSign())
                    .addHeader("accessToken", ((RedPacketContext) BaseApplication.getInstance()).getAccessToken())
                    .addHeader("cnonce", mLMHeaderInfo.getCnonce())
                    .build();
        }
        return chain.proceed(request);
    }

    public void setLMHeaderInfo(LMHeaderInfo lmHeaderInfo) {
        mLMHeaderInfo = lmHeaderInfo;
    }
}
