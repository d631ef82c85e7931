package com.drarezo.im.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <pre>
 *      消息文件的传输记录：按任务号存储
 * </pre>
 */
@DatabaseTable(tableName = "FileStateInfo")
public class FileStateInfo {

    public enum TRANS_STATE {
        NONE, WAITING, PROCESS, PAUSE, DONE, ERROR
    }

    @DatabaseField(id = true, columnName = "taskId")
    private String taskId;
    @DatabaseField(columnName = "filePath")
    private String filePath;
    @DatabaseField(columnName = "transState")
    private TRANS_STATE transState = TRANS_STATE.NONE;
    @DatabaseField(columnName = "progress")
    private long progress;
    @DatabaseField(columnName = "total")
    private long total;
    @DatabaseField(columnName = "relate_task_id")
    private String relate_task_id;
    @DatabaseField(columnName = "error_code")
    private int errorCode;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public TRANS_STATE getTransState() { return transState; }
    public void setTransState(TRANS_STATE transState) { this.transState = transState; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    /** Bytes done so far. */
    public long getOffset() { return progress; }
    public long getFileSize() { return total; }
    /** Fraction done, from 0 to 1. */
    public float getProcessF() { return total <= 0 ? 0f : progress * 1.0f / total; }
    /** The task this record was copied from, "" when none. */
    public String getRelate_task_id() { return relate_task_id; }
    public void setRelate_task_id(String relateTaskId) { this.relate_task_id = relateTaskId; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
