/*
 * Holds one page record as a Java-serializable bean: the identity fields (id, pageCode, name,
 * appKey), audit fields for who created and last updated it and when, and two int flags. Every
 * field is public and also has a plain getter and setter, so callers may read or write either way
 * and both see the same value. No setter checks or converts its input.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public String appKey;//应用appKey
    /**
     * Stored as a long, unlike the String times in TagCardInfo and VersionInfo. The unit is not
     * fixed here, and a record never given a time keeps the default 0.
     */
    public long createTime;//创建时间
    public String createUid;//创建者Uid
    public String createUsername;//创建者姓名
    public String id;//页面id
    /**
     * Int flag with no coded values in this class. It is 0 until set, and WorkplaceTagInfo carries
     * a field of the same name and type.
     */
    public int isPageEdit;
    /**
     * An int rather than a boolean, and no setter restricts it, so it holds whatever number it is
     * given.
     */
    public int isRemove;//是否删除
    public String name;//页面名称
    public String pageCode;//页面编码
    public String remark;//页面描述
    public long updateTime;//更新时间
    public String updateUid;//更新者Uid
    public String updateUsername;//更新者姓名

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsPageEdit(int isPageEdit) {
        this.isPageEdit = isPageEdit;
    }

    public int getIsPageEdit() {
        return isPageEdit;
    }

    public void setIsRemove(int isRemove) {
        this.isRemove = isRemove;
    }

    public int getIsRemove() {
        return isRemove;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

}
