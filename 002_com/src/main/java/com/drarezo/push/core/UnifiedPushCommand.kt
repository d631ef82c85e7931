package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of a push command (2021 register, 2022 unregister): its code, the token, and the
 * error text when it failed.
 */
class UnifiedPushCommand(
    val type: Int,
    val resultCode: Int,
    val token: String?,
    val extraMsg: String?,
    val error: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(resultCode)
        dest.writeString(token)
        dest.writeString(extraMsg)
        dest.writeString(error)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UnifiedPushCommand> {
        override fun createFromParcel(parcel: Parcel) = UnifiedPushCommand(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UnifiedPushCommand>(size)
    }
}
