/*
 * OkHttp interceptor that adds accessToken and empId headers when the org context has them, then
 * rewrites the URL of GET requests only. A GET request first gets a single appKey and an empId
 * query parameter, unless it carries an "ignore" header. If the sys_key and secret resources are
 * both non-empty and the request has a "securePath" header, the URL is signed in four steps. The
 * path becomes securePath and sysKey is added. Any existing timestamp moves to targetTimestamp and
 * a fresh timestamp is added. The parameters are then sorted, and a sign parameter computed by
 * SignUtil from the secret is appended. Marker headers are stripped before the request proceeds.
 */
package com.branoro.rest.interceptor;

import android.text.TextUtils;

import com.drarezo.contacts.R;
import com.branoro.IOrgContext;

import app.eventbus.rest.sign.SignUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class OrgInterceptor implements Interceptor {
    public final IOrgContext mContext;
    /**
     * Read once from string resources when the interceptor is built; if either is empty, GET URLs
     * are never signed.
     */
    public final String mSysKey;
    public final String mSecret;

    public OrgInterceptor(final IOrgContext context) {
        this.mContext = context;
        mSysKey = context.getApplicationContext().getString(R.string.sys_key);
        mSecret = context.getApplicationContext().getString(R.string.secret);
    }

    @Override
    public @NotNull
    Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final Request.Builder builder = request.newBuilder();


        // 添加必要请求头
        if (!TextUtils.isEmpty(mContext.getAccessToken())) {
            builder.addHeader("accessToken", mContext.getAccessToken());
        }

        // A header is added only when its value is non-empty, so a blank token or empId is never
        // sent as an empty header.
        if (!TextUtils.isEmpty(mContext.getEmpId())) {
            builder.addHeader("empId", mContext.getEmpId()).build();
        }



        // Non-GET requests keep their original URL and receive only the headers above.
        final String method = request.method();
        if (TextUtils.equals(method, "GET")) {
            HttpUrl httpUrl = request.url();

            // Any non-empty "ignore" header skips the base parameters. The else branch removes
            // that header so it is not sent to the server.
            if (TextUtils.isEmpty(request.header("ignore"))) {
                // 添加base请求参数
                httpUrl = httpUrl
                        .newBuilder()
                        //先移除已有的appKey
                        .removeAllQueryParameters("appKey")
                        .addQueryParameter("appKey", mContext.getBaseAppKey())
                        .addQueryParameter("empId", mContext.getEmpId())
                        .build();
            } else {
                // 移除header标记
                builder.removeHeader("ignore");
            }

            // 获取签名url
            if (!TextUtils.isEmpty(mSysKey) && !TextUtils.isEmpty(mSecret)) {
                // securePath both switches signing on and replaces the request path, so the signed
                // request goes to that path.
                final String securePath = request.header("securePath");
                if (!TextUtils.isEmpty(securePath)) {
                    HttpUrl.Builder signUrl = httpUrl
                            .newBuilder();
                    signUrl.encodedPath(securePath)
                            .addQueryParameter("sysKey", mSysKey);
                    // A timestamp already in the URL is kept as targetTimestamp, so only the fresh
                    // one remains. For example, timestamp=1000 becomes targetTimestamp=1000 plus
                    // timestamp set to the current millis.
                    final String reSign = httpUrl.queryParameter("timestamp");
                    if (!TextUtils.isEmpty(reSign)) {
                        signUrl.addQueryParameter("targetTimestamp", reSign)
                                .removeAllQueryParameters("timestamp");
                    }

                    httpUrl = signUrl.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()))
                            .build();

                    //对请求参数按字母从小到大顺序进行排序
                    final Map<String, String> map = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
                    // The TreeMap keeps names in String.compareTo order, e.g. appKey, empId,
                    // sysKey, targetTimestamp, timestamp. A repeated name yields a single entry
                    // holding its first value.
                    for (String name : httpUrl.queryParameterNames()) {
                        map.put(name, httpUrl.queryParameter(name));
                    }

                    // 移除header标记
                    builder.removeHeader("securePath");

                    // sign is appended after the map is built, so it is not among the signed
                    // parameters.
                    httpUrl = httpUrl
                            .newBuilder()
                            .addQueryParameter("sign", SignUtil.sign(mSecret, map))
                            .build();

                }
            }

            // 添加url至请求体
            builder.url(httpUrl);
        }

        return chain.proceed(builder.build());
    }
}
