package app.im.impl;

import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

/**
 * Turns a V4 transfer (its task id or file path, its record and its message) into the IMFileEvent
 * that the screens follow; the caller sets the state.
 */
public final class FileEventFactory {
    private FileEventFactory() {
    }

    public static IMFileEvent createFileEvent(String taskId, FileStateInfo info, IMMessage message) {
        String filePath = info != null ? info.getFilePath() : null;
        IMFileTask task = new IMFileTask(taskId, filePath);
        if (info != null) {
            task.setFileSize(info.getTotal());
            task.setProgress(info.getProgress());
        }
        IMFileRequest request = new IMFileRequest() {
            private long doneTimestamp;

            @Override
            public String getId() {
                return taskId;
            }

            @Override
            public void setDoneTimestamp(long timestamp) {
                doneTimestamp = timestamp;
            }

            @Override
            public long getDoneTimestamp() {
                return doneTimestamp;
            }

            @Override
            public Object getTag() {
                return message;
            }

            @Override
            public String getFilePath() {
                return filePath;
            }
        };
        return new IMFileEvent.Builder().buildProcessEvent(request, null, task).build();
    }
}
