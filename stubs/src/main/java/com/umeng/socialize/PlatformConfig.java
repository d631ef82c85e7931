// Stand-in for Umeng share's PlatformConfig (Umeng's SDK is served by no registry): the app id and
// secret set for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static class Platform {
        public final SHARE_MEDIA media;
        public String appId;
        public String appSecret;

        public Platform(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        Platform platform = getPlatform(SHARE_MEDIA.WEIXIN);
        platform.appId = appId;
        platform.appSecret = appSecret;
    }

    public static void setQQZone(String appId, String appSecret) {
        Platform platform = getPlatform(SHARE_MEDIA.QZONE);
        platform.appId = appId;
        platform.appSecret = appSecret;
    }

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        Platform platform = CONFIGS.get(media);
        if (platform == null) {
            platform = new Platform(media);
            CONFIGS.put(media, platform);
        }
        return platform;
    }
}
