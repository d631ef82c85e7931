// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk.nos.model;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;

import java.io.Serializable;

/** One upload or download: the local file, its size and MD5, where it is stored, and how it stands. */
public class NosTransferInfo implements Serializable {
    public enum TransferType {
        UPLOAD, DOWNLOAD
    }

    private final TransferType transferType;
    private final String path;
    private final long size;
    private final String md5;
    private final String url;
    private final String extension;
    private final NosTransferStatus status;

    public NosTransferInfo(TransferType transferType, String path, long size, String md5, String url, String extension,
                           NosTransferStatus status) {
        this.transferType = transferType;
        this.path = path;
        this.size = size;
        this.md5 = md5;
        this.url = url;
        this.extension = extension;
        this.status = status;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    public NosTransferStatus getStatus() {
        return status;
    }
}
