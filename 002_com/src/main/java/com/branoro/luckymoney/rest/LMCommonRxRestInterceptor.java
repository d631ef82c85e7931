/*
 * Adds each entry of a settable header map to every request that passes through this OkHttp
 * interceptor, then hands the request on down the chain. With no map set, requests pass through
 * unchanged.
 */
package com.branoro.luckymoney.rest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LMCommonRxRestInterceptor implements Interceptor {
    public Map<String, String> headerMap;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // addHeader appends, so a name already on the request ends up twice. The map is
                // read anew for each request, so a later setHeaderMap changes the headers of later
                // calls.
                request = request.newBuilder()
                        .addHeader(entry.getKey(), entry.getValue()).build();
            }
        }
        return chain.proceed(request);
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }
}
