package com.drarezo.im.api.events;

import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;

/**
 * 文件传输已暂停
 */
public class FilePauseEvent extends FileEvent {
    public FilePauseEvent(String taskId, FileStateInfo fileStateInfo, IMMessage message) {
        super(taskId, fileStateInfo, message);
    }
}
