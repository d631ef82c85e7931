package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device the user signed in from, as the user center records it.
 */
public class DeviceInfo implements Parcelable {

    public String deviceId;
    public String deviceName;
    public String osVersion;
    public String platform;

    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
        osVersion = in.readString();
        platform = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(osVersion);
        dest.writeString(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
