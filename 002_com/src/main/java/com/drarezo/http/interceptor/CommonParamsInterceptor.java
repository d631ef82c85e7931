/*
 * Adds shared headers, query parameters and form fields to every outgoing request; a subclass
 * supplies them through the three abstract getters. Headers are added for any method. GET requests
 * also get query parameters, and POST requests get form fields, merged into a form body or placed
 * before the parts of a multipart body. Other methods, and POST bodies of other types, go out with
 * only the extra headers.
 */
package com.drarezo.http.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        Headers.Builder headBuilder = originalRequest.headers().newBuilder();

        Map<String, String> headerParamsMap = getHeaderParams();
        boolean hasHeaderParams = headerParamsMap != null && !headerParamsMap.isEmpty();
        if (hasHeaderParams) {
            for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
                // add keeps any existing header of the same name, so the request then carries both
                // values.
                headBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.headers(headBuilder.build());
        }
        // 添加请求参数
        String method = originalRequest.method();
        if ("GET".equals(method)) {
            HttpUrl.Builder httpBuilder = originalRequest.url().newBuilder();
            Map<String, String> paramsMap = getQueryParams();
            boolean hasParams = paramsMap != null && !paramsMap.isEmpty();
            if (hasParams) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    // addQueryParameter appends, so a name already in the URL ends up there twice.
                    httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                requestBuilder.url(httpBuilder.build());
            }
        } else if ("POST".equals(method)) {
            RequestBody body = originalRequest.body();
            // A missing body is treated as an empty form, so the common fields can still be sent
            // as a form body.
            if (body == null || body instanceof FormBody) {
                // body为空时使用空的FormBody
                FormBody newFormBody = body == null ? new FormBody.Builder().build() : (FormBody) body;
                // 创建一个Map
                Map<String, String> map = new HashMap<>();
                // 将之前的参数拷贝到新的Map中
                for (int i = 0; i < newFormBody.size(); i++) {
                    map.put(newFormBody.name(i), newFormBody.value(i));
                }
                // 添加公共参数到新的Map中
                Map<String, String> mapParams = getFormParams();
                // With a null map, the original body, or no body, is sent unchanged; an empty map
                // still rebuilds the form.
                if (mapParams != null) {
                    map.putAll(mapParams);
                    // 重新创建一个FromBody
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // 添加新的参数
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                    requestBuilder.method(originalRequest.method(), formBuilder.build());
                }
            }else if (body instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) body;
                // Common fields are added first and the original parts after them, all under the
                // multipart/form-data type.
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Map<String, String> mapParams = getFormParams();
                for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                List<MultipartBody.Part> parts = multipartBody.parts();
                for (MultipartBody.Part part : parts) {
                    multipartBodyBuilder.addPart(part);
                }
                requestBuilder.post(multipartBodyBuilder.build());
            }
        }
        return chain.proceed(requestBuilder.build());
    }

    public abstract Map<String, String> getFormParams();

    public abstract Map<String, String> getQueryParams();

    public abstract Map<String, String> getHeaderParams();
}
