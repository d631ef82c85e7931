/*
 * Bundles one user's data (creation time, user info, privileges, app version info and device info)
 * into a single Parcelable, so it can be written to and rebuilt from an Android Parcel.
 * writeToParcel flattens the five fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR is the hook Android calls to run that constructor.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarezo.muc.api.model.DeviceInfo;

public class UserInfoData implements Parcelable {
    /**
     * Kept as a String rather than a number, so it travels with writeString and readString.
     */
    public String createTime;//用户创建时间
    public AppVersionInfo appVersionInfo;
    public DeviceInfo deviceInfo;
    public Privileges privileges;//用户权限
    public MapUserInfo userInfo;//用户信息

    public UserInfoData() {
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

    public Privileges getPrivileges() {
        return privileges;
    }

    public MapUserInfo getUserInfo() {
        return userInfo;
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

    public void setPrivileges(Privileges privileges) {
        this.privileges = privileges;
    }

    public void setUserInfo(MapUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        // Each nested object goes in with writeParcelable, which records its class name before its
        // contents. A null field is written as null and comes back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.privileges, flags);
        dest.writeParcelable(this.appVersionInfo, flags);
        dest.writeParcelable(this.deviceInfo, flags);
    }

    public UserInfoData(Parcel in) {
        this.createTime = in.readString();
        // Each read passes the class loader of the expected type so the stored class name can be
        // resolved. The order here must stay identical to writeToParcel, or later fields are read
        // from the wrong bytes.
        this.userInfo = in.readParcelable(MapUserInfo.class.getClassLoader());
        this.privileges = in.readParcelable(Privileges.class.getClassLoader());
        this.appVersionInfo = in.readParcelable(AppVersionInfo.class.getClassLoader());
        this.deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
    }

    public static final Creator<UserInfoData> CREATOR = new Creator<UserInfoData>() {
        @Override
        public UserInfoData createFromParcel(Parcel source) {
            return new UserInfoData(source);
        }

        @Override
        public UserInfoData[] newArray(int size) {
            return new UserInfoData[size];
        }
    };
}
