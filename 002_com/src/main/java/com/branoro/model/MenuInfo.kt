/*
 * Parcelable holder for a menu entry's numeric id, name and icon string, rebuilt from a parcel
 * through the CREATOR companion.
 */
package com.branoro.model

import android.os.Parcel
import android.os.Parcelable

class MenuInfo() : Parcelable {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null

    /**
     * The fields are read in the same order writeToParcel writes them. Reordering either side
     * would mix up the name and icon values.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        icon = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuInfo> {
        override fun createFromParcel(parcel: Parcel): MenuInfo {
            return MenuInfo(parcel)
        }

        override fun newArray(size: Int): Array<MenuInfo?> {
            return arrayOfNulls(size)
        }
    }
}
