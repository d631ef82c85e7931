/*
 * Parcelable holder for six nullable string fields that describe a monthly recurrence rule. The
 * parcel constructor reads them in the same order writeToParcel writes them, and adding or moving
 * a field means editing both methods in step.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class Month() : Parcelable {
    var fdRecurrentMonthtype: String? = null
    var fdRecurrentMonth: String? = null
    var fdRecurrentBymonth: String? = null
    var fdRecurrentBymonths: String? = null
    var fdRecurrentMonthw: String? = null
    var fdRecurrentMonthweek: String? = null

    /**
     * Reads must match the write order below. A mismatch would silently place values in the wrong
     * fields, because every field is a String.
     */
    constructor(parcel: Parcel) : this() {
        fdRecurrentMonthtype = parcel.readString()
        fdRecurrentMonth = parcel.readString()
        fdRecurrentBymonth = parcel.readString()
        fdRecurrentBymonths = parcel.readString()
        fdRecurrentMonthw = parcel.readString()
        fdRecurrentMonthweek = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fdRecurrentMonthtype)
        parcel.writeString(fdRecurrentMonth)
        parcel.writeString(fdRecurrentBymonth)
        parcel.writeString(fdRecurrentBymonths)
        parcel.writeString(fdRecurrentMonthw)
        parcel.writeString(fdRecurrentMonthweek)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Month> {
            override fun createFromParcel(parcel: Parcel): Month {
                return Month(parcel)
            }

            override fun newArray(size: Int): Array<Month?> {
                return arrayOfNulls(size)
            }

        }
    }
}
