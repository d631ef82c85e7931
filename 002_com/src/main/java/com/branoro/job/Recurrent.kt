/*
 * Carries a recurrence rule across an Android Parcel: a count, end type, recurrence type and end
 * date, plus four optional nested Parcelable parts. writeToParcel and the Parcel constructor must
 * stay mirror images, and CREATOR rebuilds each instance through that constructor.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class Recurrent() : Parcelable {
    /**
     * Starts at 0 on a new instance, but a parceled copy can come back null, because writeValue
     * records null and readValue returns it.
     */
    var fdRecurrentCount: Int? = 0
    var recurrentEnddate: String? = null
    var fdRecurrentEndtype: String? = null
    var fdRecurrentType: String? = null
    var day: Day? = null
    var week: Week? = null
    var month: Month? = null
    var year: Year? = null

    /**
     * Reads must follow the writeToParcel order exactly: the four nested objects, then the count,
     * end type, recurrence type and end date. Moving any one shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        day = parcel.readParcelable(Day::class.java.classLoader)
        week = parcel.readParcelable(Week::class.java.classLoader)
        month = parcel.readParcelable(Month::class.java.classLoader)
        year = parcel.readParcelable(Year::class.java.classLoader)
        fdRecurrentCount = parcel.readValue(Int::class.java.classLoader) as? Int
        fdRecurrentEndtype = parcel.readString()
        fdRecurrentType = parcel.readString()
        recurrentEnddate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any nested object may be null; writeParcelable stores a null marker that readParcelable
        // turns back into null.
        parcel.writeParcelable(day, flags)
        parcel.writeParcelable(week, flags)
        parcel.writeParcelable(month, flags)
        parcel.writeParcelable(year, flags)
        parcel.writeValue(fdRecurrentCount)
        parcel.writeString(fdRecurrentEndtype)
        parcel.writeString(fdRecurrentType)
        parcel.writeString(recurrentEnddate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when it unparcels a Recurrent.
     */
    companion object CREATOR : Parcelable.Creator<Recurrent> {
        override fun createFromParcel(parcel: Parcel): Recurrent {
            return Recurrent(parcel)
        }

        override fun newArray(size: Int): Array<Recurrent?> {
            return arrayOfNulls(size)
        }
    }


}
