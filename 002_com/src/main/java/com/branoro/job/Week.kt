/*
 * Holds two string fields of a weekly recurrence and moves them through a Parcel; the constructor
 * reads them in the order writeToParcel writes them.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class Week() : Parcelable {
    var fdRecurrentWeek: String? = null
    var fdRecurrentWeekday: String? = null
    /**
     * Swapping these two reads would silently exchange the values, because both are strings and
     * nothing in the Parcel labels them.
     */
    constructor(parcel: Parcel) : this() {
        fdRecurrentWeek = parcel.readString()
        fdRecurrentWeekday = parcel.readString()
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fdRecurrentWeek)
        parcel.writeString(fdRecurrentWeekday)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week {
            return Week(parcel)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }


}
