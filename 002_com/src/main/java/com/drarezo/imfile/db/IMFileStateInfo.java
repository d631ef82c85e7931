package com.drarezo.imfile.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 文件服务 V5 中一个文件的本地记录：fileKey 对应的本地路径、名称、大小、md5、错误码
 */
@DatabaseTable(tableName = "IMFileStateInfo")
public class IMFileStateInfo {
    @DatabaseField(id = true, columnName = "fileKey")
    private String fileKey;
    @DatabaseField(columnName = "filePath")
    private String filePath;
    @DatabaseField(columnName = "fileName")
    private String fileName;
    @DatabaseField(columnName = "fileSize")
    private long fileSize;
    @DatabaseField(columnName = "md5")
    private String md5;
    @DatabaseField(columnName = "errorCode")
    private int errorCode;

    public String getFileKey() { return fileKey; }
    public void setFileKey(String fileKey) { this.fileKey = fileKey; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
