/*
 * Carries a payment result code between processes as a parcelable broadcast event. The code is
 * written after the parent's fields and read back in the same order. A code of zero counts as
 * success; any other value is a failure.
 */
package com.branoro.web.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.branoro.map.sdk.event.AidlBroadcastEvent;

public class WXPayEvent extends AidlBroadcastEvent {
    public int errCode;

    public WXPayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
    
    public boolean isSuccess() {
        return errCode == 0;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.errCode);
    }

    public WXPayEvent(Parcel in) {
        // super(in) must run first so the parent's fields are consumed before errCode, mirroring
        // the write order in writeToParcel.
        super(in);
        this.errCode = in.readInt();
    }

    public static final Parcelable.Creator<WXPayEvent> CREATOR = new Parcelable.Creator<WXPayEvent>() {
        @Override
        public WXPayEvent createFromParcel(Parcel source) {
            return new WXPayEvent(source);
        }

        @Override
        public WXPayEvent[] newArray(int size) {
            return new WXPayEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
