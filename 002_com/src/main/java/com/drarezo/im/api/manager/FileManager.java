package com.drarezo.im.api.manager;

import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;

/**
 * <pre>
 *      消息文件的传输管理：下载原文件/缩略图、暂停、查询传输状态
 * </pre>
 */
public interface FileManager {

    static FileManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(FileManager.class);
    }

    void downloadFile(IMMessage message, String taskId);

    void downloadThum(IMMessage message, String taskId);

    void pause(String taskId, IMMessage message);

    /**
     * 上传文件给 toId（文件类型见 IMFile.FileType，thumb 为 1 时同时生成缩略图）
     */
    void sendFileReq(String toId, String filePath, int fileType, int thumb, IMMessage message);

    FileStateInfo fetchFileInfoByTaskId(String taskId);

    void clearFileCache();
}
