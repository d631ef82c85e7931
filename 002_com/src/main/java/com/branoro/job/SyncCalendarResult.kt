/*
 * Wraps one nullable list of strings so that it can travel in a Parcel.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class SyncCalendarResult() : Parcelable {
    var syncCalendar: List<String>? = null

    constructor(parcel: Parcel) : this() {
        // createStringArrayList returns null when writeStringList wrote a null list, so an unset
        // list stays null after the round trip.
        syncCalendar = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(syncCalendar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyncCalendarResult> {
        override fun createFromParcel(parcel: Parcel): SyncCalendarResult {
            return SyncCalendarResult(parcel)
        }

        override fun newArray(size: Int): Array<SyncCalendarResult?> {
            return arrayOfNulls(size)
        }
    }


}
