package com.branoro.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of a contact group: the member's uid and app key, the group, the member's private
 * extras, and the directory record once it is looked up.
 */
@DatabaseTable(tableName = "ContactUserMapTable")
public class ContactUserMap {

    @DatabaseField(generatedId = true, columnName = "_id")
    public long rowId;
    @DatabaseField
    public String uid;
    @DatabaseField
    public String appKey;
    @DatabaseField
    public String groupId;
    @DatabaseField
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
