/*
 * A ModuleInfo subclass that adds a category label and optional tips text. It parcels the
 * ModuleInfo fields first, then category, then tips. Its Parcel constructor calls super(in) before
 * reading its own two strings, so both sides consume the bytes in the same order.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleHeader extends ModuleInfo implements Parcelable {
    public String category;
    public String tips;

    /**
     * Leaves tips null; use the two-argument constructor to set it.
     */
    public ModuleHeader(String category) {
        this.category = category;
    }

    public ModuleHeader(String category, String tips) {
        this.category = category;
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must be written before this class's fields, because the Parcel
        // constructor reads them first through super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.category);
        dest.writeString(this.tips);
    }

    public ModuleHeader(Parcel in) {
        // Must run first so the ModuleInfo fields are consumed before category and tips are read.
        super(in);
        this.category = in.readString();
        this.tips = in.readString();
    }

    /**
     * Builds ModuleHeader instances from a Parcel, so the category and tips written above are
     * restored instead of only the base fields.
     */
    public static final Creator<ModuleHeader> CREATOR = new Creator<ModuleHeader>() {
        @Override
        public ModuleHeader createFromParcel(Parcel source) {
            return new ModuleHeader(source);
        }

        @Override
        public ModuleHeader[] newArray(int size) {
            return new ModuleHeader[size];
        }
    };
}
