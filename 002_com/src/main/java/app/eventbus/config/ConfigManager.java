package app.eventbus.config;

import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.sysconfig.SysConfigLiveData;
import com.drarezo.sysconfig.SysConfigService;
import com.drarezo.util.BuildConfigHelper;

import app.eventbus.network.retrofit.builder.RetrofitBuilder;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The servers' configuration (code to JSON value) that the app reads at run time, fetched from the
 * system configuration service.
 */
public final class ConfigManager {

    private static SysConfigService client;
    private static final ConfigManager INSTANCE = new ConfigManager();

    /** The configuration last fetched from the service, by code. */
    public final SysConfigLiveData configs = new SysConfigLiveData(new HashMap<>());

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The value under key in the configuration of code, or null when none was fetched. */
    public String getString(String code, String key) {
        return configs.getConfigValue(code, key);
    }

    public String getValue(String code, String key) {
        return getString(code, key);
    }

    /** The system configuration service's client, at the app's api host. */
    public static synchronized SysConfigService client() {
        if (client == null) {
            String url = BuildConfigHelper.api();
            client = new RetrofitBuilder()
                    .client(new OkHttpClient.Builder().addNetworkInterceptor(new MucRestInterceptor()))
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .create(SysConfigService.class);
        }
        return client;
    }
}
