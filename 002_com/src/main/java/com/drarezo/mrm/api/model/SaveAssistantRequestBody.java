/*
 * Serializable holder of an app key, a group id and a list of RelList entries, each naming an
 * assistant id, an int group status and a method type string. The constructor stores the given
 * list as is, and getRelList hands back that same object, so changes made through either reference
 * are seen by both.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;
import java.util.List;

public class SaveAssistantRequestBody implements Serializable {

    public List<RelList> relList;
    public String appKey;
    public String groupId;

    public SaveAssistantRequestBody(List<RelList> relList, String appKey, String groupId) {
        this.relList = relList;
        this.appKey = appKey;
        this.groupId = groupId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<RelList> getRelList() {
        return relList;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRelList(List<RelList> relList) {
        this.relList = relList;
    }

    /**
     * One change entry. TYPE_ADD, TYPE_UPDATE and TYPE_DEL give three method type strings, but the
     * constructor and setMethodType accept any string, including null.
     */
    public static class RelList implements Serializable {
        public static final String TYPE_ADD="ADD";
        public static final String TYPE_UPDATE="UPDATE";
        public static final String TYPE_DEL="DEL";

        public String assistantId;
        public int groupStatus;
        public String methodType;

        public RelList(
                String assistantId, int groupStatus, String methodType) {
            this.assistantId = assistantId;
            this.groupStatus = groupStatus;
            this.methodType = methodType;
        }

        public String getAssistantId() {
            return assistantId;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public String getMethodType() {
            return methodType;
        }

        public void setAssistantId(String assistantId) {
            this.assistantId = assistantId;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public void setMethodType(String methodType) {
            this.methodType = methodType;
        }
    }
}
