/*
 * Parcelable holder for an app key, a version string and an integer platform, nested inside
 * UserDetail when that is parcelled.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 应用版本信息
 */
public class AppVersionInfo implements Parcelable {
    public String appKey;
    public String appVersion;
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
        // Write order appKey, appVersion, platform must match the Parcel constructor exactly;
        // reordering either side shifts every later read, e.g. the int would be read where a
        // string was written.
        dest.writeString(this.appKey);
        dest.writeString(this.appVersion);
        dest.writeInt(this.platform);
    }

    public AppVersionInfo() {
    }

    public AppVersionInfo(Parcel in) {
        this.appKey = in.readString();
        this.appVersion = in.readString();
        this.platform = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, as UserDetail's
     * readParcelable does through this class's loader.
     */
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
