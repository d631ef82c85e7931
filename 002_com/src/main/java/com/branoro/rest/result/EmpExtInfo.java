/*
 * Serializable bean of extended employee data, exposed through plain getters and setters with no
 * checks or conversion. Timestamps stay raw strings and nothing here parses them.
 */
package com.branoro.rest.result;

import java.io.Serializable;

/**
 * 用户扩展信息bean
 */
public class EmpExtInfo implements Serializable {
    /**
     * The int fields default to 0 when unset, so a missing value cannot be told apart from an
     * explicit zero.
     */
    public int weight;
    public String uid;
    /**
     * Stored as the server string; no date parsing or format check happens here.
     */
    public String createTime;
    public String updateTime;
    public String headPhoto;
    public int photoSize;
    public String sign;
    public String appKey;

    public String getAppKey() {
        return appKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setPhotoSize(int photoSize) {
        this.photoSize = photoSize;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
