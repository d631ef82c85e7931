/*
 * Parcels a reminder offset, beforeStart, together with timeUnit, writing and reading the two in
 * the same order.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class Reminder() : Parcelable {
    var beforeStart: Int? = 0
    var timeUnit: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue keeps a null offset null, and the safe cast also gives null if the stored
        // value is not an Int.
        beforeStart = parcel.readValue(Int::class.java.classLoader) as? Int
        timeUnit = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(beforeStart)
        parcel.writeString(timeUnit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Reminder> {
        override fun createFromParcel(parcel: Parcel): Reminder {
            return Reminder(parcel)
        }

        override fun newArray(size: Int): Array<Reminder?> {
            return arrayOfNulls(size)
        }
    }
}
