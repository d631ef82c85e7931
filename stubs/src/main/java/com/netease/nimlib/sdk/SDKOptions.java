// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk;

/** The options that NIMClient.config takes; only the fields the meeting kit sets. */
public class SDKOptions {
    public static final SDKOptions DEFAULT = new SDKOptions();

    public boolean disableAwake;
    public boolean useAssetServerAddressConfig;
    public String sdkStorageRootPath;
}
