package com.branoro.map.sdk.event;

import android.os.Parcel;

/** A new position while a page follows the location, as the JSON that the page is handed. */
public class UpdatingMapLocationEvent extends AidlBroadcastEvent {
    public String jsonObject;

    public UpdatingMapLocationEvent(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getJsonObject() {
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(jsonObject);
    }

    protected UpdatingMapLocationEvent(Parcel in) {
        super(in);
        jsonObject = in.readString();
    }

    public static final Creator<UpdatingMapLocationEvent> CREATOR = new Creator<UpdatingMapLocationEvent>() {
        @Override
        public UpdatingMapLocationEvent createFromParcel(Parcel source) {
            return new UpdatingMapLocationEvent(source);
        }

        @Override
        public UpdatingMapLocationEvent[] newArray(int size) {
            return new UpdatingMapLocationEvent[size];
        }
    };
}
