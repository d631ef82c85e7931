package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The signed-in user as the workplace sees it: uid and name. */
public class MapUserInfo implements Parcelable {
    public String uid;
    public String name;

    public MapUserInfo() {
    }

    protected MapUserInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapUserInfo> CREATOR = new Creator<MapUserInfo>() {
        @Override
        public MapUserInfo createFromParcel(Parcel in) {
            return new MapUserInfo(in);
        }

        @Override
        public MapUserInfo[] newArray(int size) {
            return new MapUserInfo[size];
        }
    };
}
