// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

import java.io.File;

public interface NosService {
    InvocationFuture<String> upload(File file, String mimeType);

    InvocationFuture<String> uploadEnableForce(File file, String mimeType, String sceneKey, boolean enableForce);

    InvocationFuture<String> getOriginUrlFromShortUrl(String sceneKey, String shortUrl);

    String convertDownloadUrlToCDNUrl(String url);
}
