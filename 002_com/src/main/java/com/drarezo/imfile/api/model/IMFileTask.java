package com.drarezo.imfile.api.model;

/**
 * <pre>
 *      文件传输任务的进度与结果
 * </pre>
 */
public class IMFileTask {
    private String requestId;
    private String filePath;
    private String md5;
    private long fileSize;
    private long progress;
    private long expiredDay;

    public IMFileTask(String requestId, String filePath) {
        this.requestId = requestId;
        this.filePath = filePath;
    }

    public String getRequestId() { return requestId; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public long getExpiredDay() { return expiredDay; }
    public void setExpiredDay(long expiredDay) { this.expiredDay = expiredDay; }

    /** Bytes done so far. */
    public long getOffset() { return progress; }

    /** Fraction done, from 0 to 1. */
    public float getProcess() { return fileSize <= 0 ? 0f : progress * 1.0f / fileSize; }

    /**
     * 已完成的百分比 0-100
     */
    public int getPercent() {
        return fileSize <= 0 ? 0 : (int) (progress * 100 / fileSize);
    }
}
