/*
 * Parcelable result of a bind call, pairing an integer status with an optional message. The Parcel
 * constructor reads status and then msg, the same order writeToParcel writes them.
 */
package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable

class PushResult : Parcelable {

    var status = 0
    var msg: String? = null

    constructor(status: Int, msg: String?) : super() {
        this.status = status
        this.msg = msg
    }

    constructor(parcel: Parcel) {
        status = parcel.readInt()
        msg = parcel.readString()
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest?.writeInt(status)
        dest?.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds results from a Parcel; newArray returns arrays filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<PushResult> {
        override fun createFromParcel(parcel: Parcel): PushResult {
            return PushResult(parcel)
        }

        override fun newArray(size: Int): Array<PushResult?> {
            return arrayOfNulls(size)
        }
    }
}
