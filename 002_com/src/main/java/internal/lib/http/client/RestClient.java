package internal.lib.http.client;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *      REST 接口的构建：OkHttp + Retrofit，Gson 解析，RxJava2 返回
 * </pre>
 */
public final class RestClient {

    private RestClient() {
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
