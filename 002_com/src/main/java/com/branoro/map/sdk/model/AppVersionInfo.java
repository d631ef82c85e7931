/*
 * Holds an app key, an app version string and an integer platform code, and carries them across a
 * Parcel in the order key, version, platform. The Parcel constructor and CREATOR rebuild an
 * instance by reading that same sequence.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionInfo implements Parcelable{
    public String appKey;
    public String appVersion;
    /** 平台类型 */
    public int platform;

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appKey);
        dest.writeString(this.appVersion);
        // The platform is written last, after both strings, so it must also be read last.
        dest.writeInt(this.platform);
    }

    public AppVersionInfo() {
    }

    /**
     * The read order must match writeToParcel: two strings, then one int.
     */
    public AppVersionInfo(Parcel in) {
        this.appKey = in.readString();
        this.appVersion = in.readString();
        this.platform = in.readInt();
    }

    public static final Parcelable.Creator<AppVersionInfo> CREATOR = new Parcelable.Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel source) {
            return new AppVersionInfo(source);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            return new AppVersionInfo[size];
        }
    };
}
