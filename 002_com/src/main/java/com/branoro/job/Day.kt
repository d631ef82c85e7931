/*
 * Parcelable holder for a recurrence day value and its type string, both nullable. The parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class Day() : Parcelable {
    var fdRecurrentDay: Int? = 0
    var fdRecurrentDaytype: String? = null

    constructor(parcel: Parcel) : this() {
        // writeValue/readValue keep a null day null, and as? gives null for any value that is not
        // an Int.
        fdRecurrentDay = parcel.readValue(Int::class.java.classLoader) as? Int
        fdRecurrentDaytype = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(fdRecurrentDay)
        parcel.writeString(fdRecurrentDaytype)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Day> {
            override fun createFromParcel(parcel: Parcel): Day {
                return Day(parcel)
            }

            override fun newArray(size: Int): Array<Day?> {
                return arrayOfNulls(size)
            }

        }
    }
}
