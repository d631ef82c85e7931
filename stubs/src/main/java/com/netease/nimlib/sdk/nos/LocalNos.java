// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Not in the SDK: the stand-in's file storage, in memory. An upload (logged in) reads the file in
 * chunks, reporting progress and status, and stores its bytes under "nos://scene/md5"; without
 * force, a file already stored in that scene keeps its URL. A missing file fails with RES_ENONEXIST.
 * Stored URLs are their own origin; there is no CDN, so a download URL stays as it is.
 */
public final class LocalNos implements NosService, NosServiceObserve {
    static final String DEFAULT_SCENE = "nim_default_profile_icon";
    private static final int CHUNK = 64 * 1024;
    private static final LocalNos INSTANCE = new LocalNos();

    private final Map<String, byte[]> store = new ConcurrentHashMap<>();
    private final List<Observer<NosTransferInfo>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<NosTransferProgress>> progressObservers = new CopyOnWriteArrayList<>();

    public static LocalNos get() {
        return INSTANCE;
    }

    @Override
    public InvocationFuture<String> upload(File file, String mimeType) {
        return uploadEnableForce(file, mimeType, DEFAULT_SCENE, false);
    }

    @Override
    public InvocationFuture<String> uploadEnableForce(File file, String mimeType, String sceneKey, boolean enableForce) {
        LocalFuture<String> future = new LocalFuture<>();
        if (LocalAuth.get().account() == null) {
            future.fail(ResponseCode.RES_EUNLOGIN);
            return future;
        }
        String path = file.getAbsolutePath();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MessageDigest md5;
        try (InputStream in = new FileInputStream(file)) {
            md5 = MessageDigest.getInstance("MD5");
            long total = file.length();
            byte[] chunk = new byte[CHUNK];
            int n;
            post(new NosTransferInfo(NosTransferInfo.TransferType.UPLOAD, path, total, null, null, mimeType, NosTransferStatus.transferring));
            while ((n = in.read(chunk)) > 0) {
                bytes.write(chunk, 0, n);
                md5.update(chunk, 0, n);
                for (Observer<NosTransferProgress> o : progressObservers) {
                    o.onEvent(new NosTransferProgress(path, bytes.size(), total));
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            post(new NosTransferInfo(NosTransferInfo.TransferType.UPLOAD, path, file.length(), null, null, mimeType, NosTransferStatus.fail));
            future.fail(ResponseCode.RES_ENONEXIST);
            return future;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02x", b));
        }
        String url = "nos://" + sceneKey + "/" + hex;
        if (enableForce && store.containsKey(url)) {
            url = url + "/" + System.nanoTime();
        }
        store.put(url, bytes.toByteArray());
        post(new NosTransferInfo(NosTransferInfo.TransferType.UPLOAD, path, bytes.size(), hex.toString(), url, mimeType, NosTransferStatus.transferred));
        future.succeed(url);
        return future;
    }

    @Override
    public InvocationFuture<String> getOriginUrlFromShortUrl(String sceneKey, String shortUrl) {
        LocalFuture<String> future = new LocalFuture<>();
        if (shortUrl != null && store.containsKey(shortUrl)) {
            future.succeed(shortUrl);
        } else {
            future.fail(ResponseCode.RES_ENONEXIST);
        }
        return future;
    }

    @Override
    public String convertDownloadUrlToCDNUrl(String url) {
        return url;
    }

    @Override
    public void observeNosTransferStatus(Observer<NosTransferInfo> observer, boolean register) {
        if (register) {
            if (!statusObservers.contains(observer)) {
                statusObservers.add(observer);
            }
        } else {
            statusObservers.remove(observer);
        }
    }

    @Override
    public void observeNosTransferProgress(Observer<NosTransferProgress> observer, boolean register) {
        if (register) {
            if (!progressObservers.contains(observer)) {
                progressObservers.add(observer);
            }
        } else {
            progressObservers.remove(observer);
        }
    }

    private void post(NosTransferInfo info) {
        for (Observer<NosTransferInfo> o : statusObservers) {
            o.onEvent(info);
        }
    }
}
