/*
 * Wraps a list of string ids so it can be passed through a Parcel: writeToParcel writes the list,
 * and CREATOR rebuilds it through the Parcel constructor, reading the same order back.
 */
package com.drarezo.sticker.model

import android.os.Parcel
import android.os.Parcelable

data class TopCustomRequest(val ids: List<String>) : Parcelable {
    /**
     * If the parcel yields a null list, ids becomes an empty list and is never null.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList() ?: listOf())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(ids)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopCustomRequest> {
        override fun createFromParcel(parcel: Parcel): TopCustomRequest {
            return TopCustomRequest(parcel)
        }

        override fun newArray(size: Int): Array<TopCustomRequest?> {
            return arrayOfNulls(size)
        }
    }
}
