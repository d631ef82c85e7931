package com.drarezo.imfile.api.request;

/**
 * 一次文件传输请求
 */
public interface IMFileRequest {
    /**
     * 请求号：上传为本地路径，下载为任务号
     */
    String getId();

    void setDoneTimestamp(long doneTimestamp);

    long getDoneTimestamp();

    Object getTag();

    String getFilePath();
}
