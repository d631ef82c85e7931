package com.drarezo.mam;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoro.map.sdk.model.VersionInfo;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.google.gson.Gson;

import com.drarezo.http.result.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.eventbus.network.retrofit.builder.RetrofitBuilder;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;

/**
 * The app management (MAM) client: its settings from the builder, and the signed-in user's
 * credentials, kept in the "mam_sdk" preferences so that they outlive the process.
 */
public final class MamSdk {
    private static final String PREFS = "mam_sdk";
    private static final String KEY_EMP_ID = "emp_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_APP_VERSION = "app_version";

    private static volatile MamSdk instance;

    private final Context context;
    private final String appKey;
    private final boolean debug;
    private final String defaultMamUrl;
    private final String mamApi;
    private MamRestClient restClient;

    private MamSdk(Builder builder) {
        context = builder.context.getApplicationContext();
        appKey = builder.appKey;
        debug = builder.debug;
        defaultMamUrl = builder.defaultMamUrl;
        mamApi = builder.mamApi != null ? builder.mamApi : builder.defaultMamUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static SharedPreferences prefs() {
        if (instance == null) {
            throw new IllegalStateException("MamSdk is not initialised");
        }
        return instance.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The MAM server's client, at the mam api (signed in as the MUC user). */
    public static synchronized MamRestClient restClient() {
        if (instance == null) {
            throw new IllegalStateException("MamSdk is not initialised");
        }
        if (instance.restClient == null) {
            String url = instance.mamApi.endsWith("/") ? instance.mamApi : instance.mamApi + "/";
            instance.restClient = new RetrofitBuilder()
                    .client(new OkHttpClient.Builder().addNetworkInterceptor(new MucRestInterceptor()))
                    .baseUrl(url)
                    .create(MamRestClient.class);
        }
        return instance.restClient;
    }

    /** The app's latest version as the server last gave it (null before the first check). */
    public static VersionInfo appVersion() {
        String json = prefs().getString(KEY_APP_VERSION, null);
        return json == null ? null : new Gson().fromJson(json, VersionInfo.class);
    }

    /** Sends a feedback text with its screenshots (local image files). */
    public static Observable<Result<Object>> addFeedback(String content, List<String> imagePaths) {
        List<MultipartBody.Part> images = new ArrayList<>();
        for (String path : imagePaths) {
            File file = new File(path);
            images.add(MultipartBody.Part.createFormData("images", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return restClient().addFeedback(RequestBody.create(MediaType.parse("text/plain"), content), images);
    }

    public static void refreshAppVersion(VersionInfo versionInfo) {
        prefs().edit().putString(KEY_APP_VERSION, versionInfo == null ? null : new Gson().toJson(versionInfo)).apply();
    }

    public static void refresh(String empId, String accessToken, String uid, String password) {
        prefs().edit()
                .putString(KEY_EMP_ID, empId)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_UID, uid)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    public static void refreshUid(String uid) {
        prefs().edit().putString(KEY_UID, uid).apply();
    }

    public static void clearAuth() {
        prefs().edit().clear().apply();
    }

    public static void clearAccessToken() {
        prefs().edit().remove(KEY_ACCESS_TOKEN).apply();
    }

    public static final class Builder {
        private Context context;
        private String appKey;
        private boolean debug;
        private String defaultMamUrl;
        private String mamApi;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder defaultMamUrl(String defaultMamUrl) {
            this.defaultMamUrl = defaultMamUrl;
            return this;
        }

        public Builder mamApi(String mamApi) {
            this.mamApi = mamApi;
            return this;
        }

        public void init() {
            if (context == null) {
                throw new IllegalArgumentException("MamSdk needs a context");
            }
            instance = new MamSdk(this);
        }
    }
}
