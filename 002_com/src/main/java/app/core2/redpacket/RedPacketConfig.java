package app.core2.redpacket;

import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.util.BuildConfigHelper;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The red-packet settings of the build: the red-packet and cover servers (lm_api), the app key,
 * and the payment configuration (lm_pay_config; empty: pay through the wallet).
 */
public final class RedPacketConfig {

    private RedPacketConfig() {
    }

    public static String getBaseUrl() {
        return BuildConfigHelper.lmApi();
    }

    public static String getCoverBaseUrl() {
        return BuildConfigHelper.lmApi();
    }

    public static String getAppKey() {
        return BuildConfigHelper.appKey();
    }

    public static String getPayConfig() {
        return BuildConfigHelper.string("lm_pay_config");
    }

    /** The cover server knows the user by the user center's token. */
    public static List<Interceptor> getNetworkInterceptors() {
        return Collections.<Interceptor>singletonList(new MucRestInterceptor());
    }
}
