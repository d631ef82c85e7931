/*
 * Fetches a module's task count over HTTP. getTaskCount looks up the module's count URL in
 * ModuleDao and prefixes the API base when the URL is relative. It makes sure the shared
 * OkHttpClient exists, enqueues the request, parses the JSON reply into TaskCountResult and hands
 * the count string to the callback. The client's interceptor appends the current access token as a
 * query parameter to every request.
 */
package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.rest.result.TaskCountResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TaskCountBean {

    /**
     * Shared by all calls and built once by initHttpClient; creation is not synchronized.
     */
    public static OkHttpClient httpClient;

    public static void initHttpClient(Context context) {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The token is read again for each request, so a new token takes effect without
            // rebuilding the client; an empty token sends the request unchanged.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (!TextUtils.isEmpty(MucSdk.accessToken())) {
                        HttpUrl url = request.url().newBuilder().addQueryParameter("accessToken", MucSdk.accessToken()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            });
            httpClient = builder.build();
        }
    }

    public static void getTaskCount(Context context, String moduleId, final CallBack callBack) {
        try {
            ModuleDao moduleDao = ModuleDao.getInstance(context);
            String url = moduleDao.queryForIdentifier(moduleId).getTaskCountUrl();
            // Relative paths are joined to the API base: "/task/count" becomes
            // BuildConfigHelper.api() + "/task/count".
            if (!url.startsWith("http")) {
                url = BuildConfigHelper.api() + url;
            }
            initHttpClient(context);
            Request request = new Request.Builder().url(url).build();
            // Both callbacks run on an OkHttp background thread, so callBack.count is called there
            // too.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    MLog.e(e);
                    ToastUtils.showShort(context, e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        String content = response.body().string();
                        Gson gson = new Gson();
                        TaskCountResult result = gson.fromJson(content, TaskCountResult.class);
                        MLog.i(new Gson().toJson(result));
                        // The callback is skipped when the reply has no data or no callback was
                        // given; parse or read errors are logged and shown as a toast.
                        if (result.getData() != null && callBack != null) {
                            callBack.count(result.getData().getCount());
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                        ToastUtils.showShort(context, e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Lookup failures, such as a module with no stored row or URL, are only logged, and
            // the callback is never called.
            MLog.e(e);
        }
    }

    public interface CallBack {
        void count(String count);
    }
}
