package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One department (and position in it) of the signed-in user.
 */
public class UserDeptInfo implements Parcelable {

    public String deptId;
    public String deptName;
    public String deptNamePath;
    public String positionName;
    public boolean mainPosition;

    public UserDeptInfo() {
    }

    protected UserDeptInfo(Parcel in) {
        deptId = in.readString();
        deptName = in.readString();
        deptNamePath = in.readString();
        positionName = in.readString();
        mainPosition = in.readInt() == 1;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNamePath() {
        return deptNamePath;
    }

    public String getPositionName() {
        return positionName;
    }

    public boolean isMainPosition() {
        return mainPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deptId);
        dest.writeString(deptName);
        dest.writeString(deptNamePath);
        dest.writeString(positionName);
        dest.writeInt(mainPosition ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDeptInfo> CREATOR = new Creator<UserDeptInfo>() {
        @Override
        public UserDeptInfo createFromParcel(Parcel in) {
            return new UserDeptInfo(in);
        }

        @Override
        public UserDeptInfo[] newArray(int size) {
            return new UserDeptInfo[size];
        }
    };
}
