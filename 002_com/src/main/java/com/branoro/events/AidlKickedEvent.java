package com.branoro.events;

import android.os.Parcel;

import com.branoro.map.sdk.event.AidlBroadcastEvent;

/** The account was signed in elsewhere and this one is kicked out. */
public class AidlKickedEvent extends AidlBroadcastEvent {
    public AidlKickedEvent() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected AidlKickedEvent(Parcel in) {
        super(in);
    }

    public static final Creator<AidlKickedEvent> CREATOR = new Creator<AidlKickedEvent>() {
        @Override
        public AidlKickedEvent createFromParcel(Parcel source) {
            return new AidlKickedEvent(source);
        }

        @Override
        public AidlKickedEvent[] newArray(int size) {
            return new AidlKickedEvent[size];
        }
    };
}
