/*
 * Payment channel constants that are written to a Parcel as their name and read back through
 * valueOf.
 */
package com.branoro.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum PayChannelType implements Parcelable {
    Ecard, LM, OTHER;

    public static final Creator<PayChannelType> CREATOR = new Creator<PayChannelType>() {
        @Override
        public PayChannelType createFromParcel(Parcel source) {
            // valueOf throws if the string matches no constant, so reading only works on data
            // written by writeToParcel.
            return PayChannelType.valueOf(source.readString());
        }

        @Override
        public PayChannelType[] newArray(int size) {
            return new PayChannelType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
}
