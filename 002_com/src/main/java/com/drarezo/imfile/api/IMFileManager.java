package com.drarezo.imfile.api;

/**
 * 文件服务（按任务号）的上传下载与任务状态
 */
public interface IMFileManager {
    DownloadRequestBuilder download(String taskId, Object tag);

    DownloadRequestBuilder download(String taskId);

    UploadRequestBuilder upload(String filePath, String toId, Object tag);

    UploadRequestBuilder upload(String filePath, String toId);

    boolean isProcess(String id);

    boolean isWaiting(String id);

    int getErrorCode(String id);

    void cancel(String id);
}
