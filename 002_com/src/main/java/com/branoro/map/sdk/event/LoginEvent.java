package com.branoro.map.sdk.event;

import android.os.Parcel;

/** The outcome of signing in to the module server. */
public class LoginEvent extends AidlBroadcastEvent {
    public enum Status {
        Success, Fail
    }

    public Status status;

    public LoginEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(status.ordinal());
    }

    protected LoginEvent(Parcel in) {
        super(in);
        status = Status.values()[in.readInt()];
    }

    public static final Creator<LoginEvent> CREATOR = new Creator<LoginEvent>() {
        @Override
        public LoginEvent createFromParcel(Parcel source) {
            return new LoginEvent(source);
        }

        @Override
        public LoginEvent[] newArray(int size) {
            return new LoginEvent[size];
        }
    };
}
