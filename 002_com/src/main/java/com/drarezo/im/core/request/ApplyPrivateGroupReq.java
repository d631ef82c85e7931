/*
 * Payload for applying to join a private group. It extends WithDeviceInfo directly rather than
 * being wrapped in a BaseInfo request, so it carries no command, service or sequence number of its
 * own. Gson writes each field under its annotated key.
 */
package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;

public class ApplyPrivateGroupReq extends WithDeviceInfo {
    @SerializedName("from")
    public String from;
    @SerializedName("id")
    public String id;
    /**
     * Sent as "nick_in_team", not under the Java field name.
     */
    @SerializedName("nick_in_team")
    public String nickName;
    @SerializedName("app_key")
    public String app_key;
    /**
     * A primitive int, so an unset value is serialized as 0, not omitted.
     */
    @SerializedName("business_type")
    public int businessType;
    @SerializedName("group_id")
    public String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getApp_key() {
        return app_key;
    }
    public int getBusinessType() {
        return businessType;
    }
    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
