package com.drarezo.imfile.api.model;

/**
 * A V5 transfer the session knows: its file, size, md5 and whether it waits or runs.
 */
public class FileTaskInfoV5 {
    public enum State {
        WAITING, PROCESS, DONE
    }

    private final String fileKey;
    private String filePath;
    private long fileSize;
    private String md5;
    private State state = State.WAITING;

    public FileTaskInfoV5(String fileKey, String filePath) {
        this.fileKey = fileKey;
        this.filePath = filePath;
    }

    public String getFileKey() { return fileKey; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }
}
