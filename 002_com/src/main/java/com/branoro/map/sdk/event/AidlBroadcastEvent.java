package com.branoro.map.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

/**
 * An event that the web processes and the main process hand each other through ICallback. It
 * carries the id of the process that made it, so that a process does not post its own event twice.
 */
public abstract class AidlBroadcastEvent implements Parcelable {
    public int pid = Process.myPid();

    public AidlBroadcastEvent() {
    }

    protected AidlBroadcastEvent(Parcel in) {
        pid = in.readInt();
    }

    public boolean fromSameProcess() {
        return pid == Process.myPid();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
