/*
 * Reports a finished file transfer, with the file state set after construction. In debug mode the
 * constructor logs the task id and file path, and it calls fileStateInfo.getFilePath() to do so,
 * which needs a non-null fileStateInfo.
 */
package com.drarezo.im.api.events;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMFile;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.imfile.api.logger.FileLog;

public class FileTransDoneEvent extends FileEvent {
    public IMFile.IMFileState imFileState;

    public FileTransDoneEvent(String taskId, FileStateInfo fileStateInfo, IMMessage imMessage) {
        super(taskId, fileStateInfo, imMessage);
        if (MIMClient.isDebug()) {
            FileLog.i("FileBean =================DONE====================,"+taskId + "," + fileStateInfo.getFilePath());
        }
    }

    /**
     * Returns true only when both task ids are non-empty and differ: "a" and "b" gives true, while
     * "a" and "a" or any empty id gives false. If the event's own id is empty, the check stops
     * before it reads getFileStateInfo().
     */
    public boolean isThum() {
        return !ImTextUtils.isEmpty(getTaskId()) && !ImTextUtils.isEmpty(getFileStateInfo().getTaskId()) && !ImTextUtils.equals(getTaskId(), getFileStateInfo().getTaskId());
    }

    public void setImFileState(IMFile.IMFileState imFileState) {
        this.imFileState = imFileState;
    }

    public IMFile.IMFileState getImFileState() {
        return imFileState;
    }
}
