package com.drarezo.im.api.events;

import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;

/**
 * 文件传输开始：任务号已分配（上传按文件路径对应）
 */
public class FileTransFileInfoEvent extends FileEvent {
    public FileTransFileInfoEvent(String taskId, FileStateInfo fileStateInfo, IMMessage message) {
        super(taskId, fileStateInfo, message);
    }
}
