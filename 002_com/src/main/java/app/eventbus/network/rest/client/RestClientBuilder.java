package app.eventbus.network.rest.client;

import com.drarezo.log.MLog;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the app's Retrofit clients: JSON through Gson, answers as RxJava 2 observables, over the
 * given OkHttp client. With logging enabled, each call and its status go to the log.
 */
public class RestClientBuilder {

    private OkHttpClient.Builder client;
    private String baseUrl;
    private Gson gson;
    private boolean enabled;

    public RestClientBuilder client(OkHttpClient.Builder client) {
        this.client = client;
        return this;
    }

    public RestClientBuilder clientBuilder(OkHttpClient.Builder client) {
        return client(client);
    }

    public RestClientBuilder setClientBuilder(OkHttpClient.Builder client) {
        return client(client);
    }

    public RestClientBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RestClientBuilder setBaseUrl(String baseUrl) {
        return baseUrl(baseUrl);
    }

    public RestClientBuilder gson(Gson gson) {
        this.gson = gson;
        return this;
    }

    /** Whether calls are logged. */
    public RestClientBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RestClientBuilder setEnabled(boolean enabled) {
        return enabled(enabled);
    }

    public RestClientBuilder flag(boolean enabled) {
        return enabled(enabled);
    }

    public <T> T create(Class<T> service) {
        OkHttpClient.Builder builder = client != null ? client : new OkHttpClient.Builder();
        if (enabled) {
            builder.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                MLog.d(chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(gson != null ? GsonConverterFactory.create(gson) : GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
