/*
 * Copies the Cache-Control declared on each request onto its response, so OkHttp's cache stores
 * the response by that policy. When offline, it forces the request to be served from the cache.
 */
package com.drarezo.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
        Request request = chain.request();
        String cacheControl = request.cacheControl().toString();
        //判断网络状况
        boolean isNetworkConnected = isNetworkConnected();
        // Only requests that declare a cache policy are forced to the cache; isNetworkConnected
        // returns true here, so this branch runs only if a subclass overrides it.
        if (!TextUtils.isEmpty(cacheControl) && !isNetworkConnected) {
            //发送强制读取请求
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = chain.proceed(request);
        Response.Builder newBuilder = response.newBuilder();
        if (!TextUtils.isEmpty(cacheControl)) {
            if (isNetworkConnected) {
                newBuilder.removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl);
            } else {
                // max-stale is 60*60*24*28 = 2419200 seconds, so cached copies up to 28 days stale
                // are accepted.
                newBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .removeHeader("Pragma").build();
            }
        }
        return newBuilder.build();
    }

    public boolean isNetworkConnected() {
        return true;
    }
}
