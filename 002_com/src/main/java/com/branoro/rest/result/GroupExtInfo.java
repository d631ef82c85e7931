/*
 * Serializable bean of extended team data: team id, raw string timestamps, head photo and appKey,
 * exposed through plain getters and setters with no validation.
 */
package com.branoro.rest.result;

import java.io.Serializable;

/**
 * 群扩展信息bean
 */
public class GroupExtInfo implements Serializable {
    public String teamId;
    /**
     * Both timestamps are kept as strings; callers parse them if they need a date.
     */
    public String createTime;
    public String updateTime;
    public String headPhoto;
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

    public String getTeamId() {
        return teamId;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
