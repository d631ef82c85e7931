/*
 * Serializable holder of the three strings the constructor takes together: app key, group id and
 * assistant id. Public fields and getter/setter pairs touch the same values, and nothing checks
 * for null or empty ids.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;

public class ResetAssistantHookRequestBody implements Serializable {

    public String appKey;
    public String groupId;
    public String assistantId;

    public ResetAssistantHookRequestBody(String appKey, String groupId, String assistantId) {
        this.appKey = appKey;
        this.groupId = groupId;
        this.assistantId = assistantId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGroupId() {
        return groupId;
    }


    public String getAssistantId() {
        return assistantId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }
}
