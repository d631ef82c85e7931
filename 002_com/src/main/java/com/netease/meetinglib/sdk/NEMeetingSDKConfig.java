/*
 * Holds the settings passed to SDK initialization as public mutable fields. Debug logging starts
 * enabled and asset server config starts disabled; every other field keeps the Java default (null,
 * 0 or false) unless set.
 */
package com.netease.meetinglib.sdk;

import com.netease.meetinglib.sdk.config.NEForegroundServiceConfig;

public class NEMeetingSDKConfig {

    /**
     * 是否启用DEBUG日志。
     */
    public boolean enableDebugLog = true;

    /**
     * 应用名。
     */
    public String appName;

    /**
     * 传入的私有化域名（不包含http://或https://前缀）
     */
    public String domain;

    /**
     * 应用Key。
     */
    public String appKey;

    /**
     * LOG大小，单位（K）
     */
    public int logSize;

    /**
     * 是否使用asset服务器配置信息。
     */
    public boolean useAssetServerConfig = false;

    /**
     * 前台服务通知栏配置。
     */
    public NEForegroundServiceConfig foregroundServiceConfig;

    /**
     * 是否重用NIM登录。
     */
    public boolean reuseNIM;
}
