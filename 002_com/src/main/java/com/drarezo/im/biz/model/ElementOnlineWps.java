/*
 * Serializable record for an online document file that accepts two naming schemes for the same
 * data. The getters for creation time, name and size return the primary field and fall back to
 * expiredDay, fName or fSize when it is null. The setters write only the primary fields.
 */
package com.drarezo.im.biz.model;

import java.io.Serializable;

public class ElementOnlineWps implements Serializable {
    public Long createTime;

    public String fileName;

    public Long fileSize;

    public String fileKey;

    public String fileWpsId;
    public Long getCreateTime() {
        if(createTime==null){
            return expiredDay;
        }
        return createTime;
    }

    public String getFileName() {
        if(fileName==null){
            return fName;
        }
        return fileName;
    }

    public Long getFileSize() {
        if(fileSize==null){
            return fSize;
        }
        return fileSize;
    }

    /**
     * Secondary fields, read here only as getter fallbacks; fid is not read by any method in this
     * class.
     */
    public Long expiredDay;

    public String fName;

    public Long fSize;

    public String fid;



    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
}
