package com.drarezo.imfile.api.request;

import com.drarezo.imfile.api.listenter.IUploadListener;

import java.util.List;

/**
 * An upload carried over the file server's TCP connection: the file, its listeners and when it
 * finished.
 */
public interface ITcpUploadRequest extends IMFileRequest {
    Object getTag();

    String getFilePath();

    List<IUploadListener> getListeners();

    long getDoneTimestamp();

    void setNeedThum(boolean needThum);
}
