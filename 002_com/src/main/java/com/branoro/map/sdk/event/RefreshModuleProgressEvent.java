package com.branoro.map.sdk.event;

import android.os.Parcel;

/** Download and install progress of a module: its state (3 installed, 2 installing, 6 waiting, else downloading) and percent. */
public class RefreshModuleProgressEvent extends AidlBroadcastEvent {
    public String moduleId;
    public int state;
    public int progress;

    public RefreshModuleProgressEvent(String moduleId, int state, int progress) {
        this.moduleId = moduleId;
        this.state = state;
        this.progress = progress;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(moduleId);
        dest.writeInt(state);
        dest.writeInt(progress);
    }

    protected RefreshModuleProgressEvent(Parcel in) {
        super(in);
        moduleId = in.readString();
        state = in.readInt();
        progress = in.readInt();
    }

    public static final Creator<RefreshModuleProgressEvent> CREATOR = new Creator<RefreshModuleProgressEvent>() {
        @Override
        public RefreshModuleProgressEvent createFromParcel(Parcel source) {
            return new RefreshModuleProgressEvent(source);
        }

        @Override
        public RefreshModuleProgressEvent[] newArray(int size) {
            return new RefreshModuleProgressEvent[size];
        }
    };
}
