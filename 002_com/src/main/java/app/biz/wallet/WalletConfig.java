package app.biz.wallet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Settings of the e-wallet module: its app key, servers and the interceptors its requests go
 * through.
 */
public final class WalletConfig {
    private static String appKey;
    private static String lmApi;
    private static String walletNewUrl;
    private static String baseHost;
    private static final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    private WalletConfig() {
    }

    public static void setAppKey(String appKey) {
        WalletConfig.appKey = appKey;
    }

    public static void setLmApi(String lmApi) {
        WalletConfig.lmApi = lmApi;
    }

    public static void setWalletNewUrl(String walletNewUrl) {
        WalletConfig.walletNewUrl = walletNewUrl;
    }

    public static void setBaseHost(String baseHost) {
        WalletConfig.baseHost = baseHost;
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }
}
