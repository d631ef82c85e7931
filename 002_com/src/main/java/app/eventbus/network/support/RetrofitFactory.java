package app.eventbus.network.support;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit clients that read JSON with Gson and answer with RxJava 2 observables.
 */
public final class RetrofitFactory {

    private RetrofitFactory() {
    }

    public static final class Builder {
        private OkHttpClient.Builder client = new OkHttpClient.Builder();
        private String baseUrl;

        public Builder client(OkHttpClient.Builder client) {
            this.client = client;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public <T> T create(Class<T> service) {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service);
        }
    }
}
