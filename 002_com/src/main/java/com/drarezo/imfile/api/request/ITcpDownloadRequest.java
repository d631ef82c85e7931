package com.drarezo.imfile.api.request;

import com.drarezo.imfile.api.listenter.IDownloadListener;

import java.util.List;

/**
 * A download carried over the file server's TCP connection: the target file, its listeners, when
 * it finished, and whether it fetches a thumbnail.
 */
public interface ITcpDownloadRequest extends IMFileRequest {
    String getFilePath();

    List<IDownloadListener> getListeners();

    Object getTag();

    long getDoneTimestamp();

    boolean isThumRequest();
}
