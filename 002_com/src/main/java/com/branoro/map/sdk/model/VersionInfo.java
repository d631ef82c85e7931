/*
 * Describes an app release (version string, build number, download location, release notes,
 * platform identifier, modified time and a force-update flag), and can both pass through a Parcel
 * and print itself as JSON. hasNewVersion decides whether an update exists by comparing only
 * buildNo with the app's own build constant in URL. The version string takes no part in that
 * check.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.branoro.common.sdk.util.URL;

public class VersionInfo implements Parcelable {

    public boolean forceUpdate; // 强制更新
    public int buildNo;
    public String bundle; // apk下载地址
    public String releaseNote; // 更新详情
    public String version; // 版本号
    public String identifier; // 平台标识（android\ios）
    public String modifiedTime;

    public VersionInfo() {

    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call and serializes the fields by reflection, so toString
        // returns the object's JSON form.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Example: buildNo 105 with URL.APP_BUILD 104 returns true, while equal values 104 and 104
     * return false. A buildNo left at the default 0 also returns false whenever APP_BUILD is zero
     * or more.
     */
    public boolean hasNewVersion() {
        // 服务端构建号大于当前应用构建号即为新版本
        return buildNo > URL.APP_BUILD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.version);
        dest.writeInt(this.buildNo);
        dest.writeString(this.modifiedTime);
        // The flag is written as byte 1 or 0 and read back as true for any nonzero byte. The field
        // order here must match the Parcel constructor exactly.
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.bundle);
        dest.writeString(this.releaseNote);
    }

    public VersionInfo(Parcel in) {
        this.identifier = in.readString();
        this.version = in.readString();
        this.buildNo = in.readInt();
        this.modifiedTime = in.readString();
        this.forceUpdate = in.readByte() != 0;
        this.bundle = in.readString();
        this.releaseNote = in.readString();
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
