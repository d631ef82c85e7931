package com.drarezo.imfile.api;

import com.drarezo.imfile.api.request.HttpUploadRequest;

/**
 * 文件服务的 HTTP 上传：返回服务器的应答，失败为 null
 */
public interface IHttpUploader {
    String upload(HttpUploadRequest request) throws Exception;
}
