package com.branoro.model;

/**
 * A member of a contact group: the member's uid and app key, the group, the member's private
 * extras, and the directory record once it is looked up.
 */
public class ContactUserMap {

    public String uid;
    public String appKey;
    public String groupId;
    public String extras;
    public transient OrganizationUser user;

    public String getUid() {
        return uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getExtras() {
        return extras;
    }

    public OrganizationUser getUser() {
        return user;
    }

    public void setUser(OrganizationUser user) {
        this.user = user;
    }
}
