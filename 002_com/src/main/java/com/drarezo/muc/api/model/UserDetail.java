/*
 * Parcelable user detail returned by the core's getUserInfo: access token, creation time, and
 * nested app version, device and user objects. Each nested object is parcelled through its own
 * Parcelable code, so changing any of them changes this class's stream too.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户信息
 */
public class UserDetail implements Parcelable {
    public String accessToken;
    public AppVersionInfo appVersionInfo;
    public String createTime;
    public DeviceInfo deviceInfo;
    public UserInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public AppVersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
        this.appVersionInfo = appVersionInfo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is accessToken, appVersionInfo, createTime, deviceInfo, userInfo on both sides;
        // inserting a field in only one place makes every later read wrong, e.g. createTime would
        // be read from the app version bytes.
        dest.writeString(this.accessToken);
        dest.writeParcelable(this.appVersionInfo, flags);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.deviceInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
    }

    public UserDetail() {
    }

    public UserDetail(Parcel in) {
        this.accessToken = in.readString();
        // A nested field left null when written, such as deviceInfo, is restored as null rather
        // than as an empty object.
        this.appVersionInfo = in.readParcelable(AppVersionInfo.class.getClassLoader());
        this.createTime = in.readString();
        this.deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel source) {
            return new UserDetail(source);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
