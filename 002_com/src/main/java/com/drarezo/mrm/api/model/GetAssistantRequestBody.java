/*
 * Serializable holder pairing an app key with a group id, set together by the constructor. The
 * fields are public, so the getters and setters are optional views onto the same state.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;

public class GetAssistantRequestBody implements Serializable {

    public String appKey;
    public String groupId;

    public GetAssistantRequestBody(String appKey, String groupId) {
        this.appKey = appKey;
        this.groupId = groupId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
