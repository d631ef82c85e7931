package com.branoro.map.sdk.event;

/**
 * Posted on the event bus once the user is logged out (by the user, a kick or a data erase).
 */
public class LogoutEvent {
import android.os.Parcel;

/** The user signed out (from a web page or the settings); the main screen goes back to sign-in. */
public class LogoutEvent extends AidlBroadcastEvent {

    public LogoutEvent() {
    }

    protected LogoutEvent(Parcel in) {
        super(in);
    }

    public static final Creator<LogoutEvent> CREATOR = new Creator<LogoutEvent>() {
        @Override
        public LogoutEvent createFromParcel(Parcel source) {
            return new LogoutEvent(source);
        }

        @Override
        public LogoutEvent[] newArray(int size) {
            return new LogoutEvent[size];
        }
    };
}
