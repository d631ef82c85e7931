package com.branoro.map.sdk.event;

import android.os.Parcel;

import com.branoro.map.sdk.model.ModuleInfo;

/** Download and install progress of a module: its state (3 installed, 2 installing, 6 waiting, else downloading) and percent. */
public class RefreshModuleProgressEvent extends AidlBroadcastEvent {
    public String moduleId;
    public int state;
    public int progress;
    /** The module in its new state. */
    public ModuleInfo moduleInfo;

    public RefreshModuleProgressEvent(String moduleId, int state, int progress) {
        this.moduleId = moduleId;
        this.state = state;
        this.progress = progress;
    }

    public RefreshModuleProgressEvent(ModuleInfo moduleInfo, int state, int progress) {
        this(moduleInfo.getIdentifier(), state, progress);
        this.moduleInfo = moduleInfo;
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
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
        dest.writeParcelable(moduleInfo, flags);
    }

    protected RefreshModuleProgressEvent(Parcel in) {
        super(in);
        moduleId = in.readString();
        state = in.readInt();
        progress = in.readInt();
        moduleInfo = in.readParcelable(ModuleInfo.class.getClassLoader());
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
