package com.drarezo.im.core.request;

import com.google.gson.annotations.SerializedName;

/**
 * 创建面对面私密群的请求：发起人与其所在位置
 */
public class CreatePrivateGroupReq extends WithDeviceInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("app_key")
    public String app_key;
    @SerializedName("from")
    public String from;
    @SerializedName("username")
    public String username;
    @SerializedName("longitude")
    public float longitude;
    @SerializedName("latitude")
    public float latitude;

    public void setId(String id) {
        this.id = id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }
}
