/*
 * Holds seven string fields of a yearly recurrence and moves them through a Parcel. All seven are
 * written and read as plain strings in one fixed sequence, so nothing in the data identifies a
 * field by name.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class Year() : Parcelable {
    var fdRecurrentYeartype: String? = null
    var fdRecurrentYearday: String? = null
    var fdRecurrentYearmonth: String? = null
    var fdRecurrentYearmonweek: String? = null
    var fdRecurrentYearmonw: String? = null
    var fdRecurrentYearmonws: String? = null
    var fdRecurrentYear: String? = null


    /**
     * Reads must match writeToParcel position by position. Because every field is a String, a
     * misordered read still succeeds but puts values into the wrong fields. Any added field needs
     * a matching read and write at the same position.
     */
    constructor(parcel: Parcel) : this() {
        fdRecurrentYeartype = parcel.readString()
        fdRecurrentYearday = parcel.readString()
        fdRecurrentYearmonth = parcel.readString()
        fdRecurrentYearmonweek = parcel.readString()
        fdRecurrentYearmonw = parcel.readString()
        fdRecurrentYearmonws = parcel.readString()
        fdRecurrentYear = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fdRecurrentYeartype)
        parcel.writeString(fdRecurrentYearday)
        parcel.writeString(fdRecurrentYearmonth)
        parcel.writeString(fdRecurrentYearmonweek)
        parcel.writeString(fdRecurrentYearmonw)
        parcel.writeString(fdRecurrentYearmonws)
        parcel.writeString(fdRecurrentYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Year> {
        override fun createFromParcel(parcel: Parcel): Year {
            return Year(parcel)
        }

        override fun newArray(size: Int): Array<Year?> {
            return arrayOfNulls(size)
        }
    }


}
