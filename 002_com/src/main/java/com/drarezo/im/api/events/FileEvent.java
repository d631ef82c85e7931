/*
 * Base holder for file transfer events: a task id, file state info and the related IM message, all
 * public and mutable. The no-argument constructor leaves all three null so that builders can fill
 * them through setters, as FileErrorEvent.Builder does. The three-argument constructor sets them
 * all at once.
 */
package com.drarezo.im.api.events;

import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;

public class FileEvent {
    public String taskId;
    public FileStateInfo fileStateInfo;
    public IMMessage message;

    public FileStateInfo getFileStateInfo() {
        return fileStateInfo;
    }

    public String getTaskId() {
        return taskId;
    }

    public IMMessage getMessage() {
        return message;
    }

    public FileEvent() {
    }

    public FileEvent(String taskId, FileStateInfo fileStateInfo, IMMessage message) {
        this.taskId = taskId;
        this.fileStateInfo = fileStateInfo;
        this.message = message;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setFileStateInfo(FileStateInfo fileStateInfo) {
        this.fileStateInfo = fileStateInfo;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
