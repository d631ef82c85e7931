package com.drarezo.imfile.api;

import com.drarezo.imfile.api.request.HttpDownloadRequest;

/**
 * 文件服务的 HTTP 下载：返回下载到的本地路径，失败为 null
 */
public interface IHttpDownloader {
    String getDownloadPath(HttpDownloadRequest request);

    String download(HttpDownloadRequest request) throws Exception;
}
