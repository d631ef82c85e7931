package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable

/**
 * A push message or notification as the phone maker's channel handed it over.
 */
class UnifiedPushMsg(
    val notifyId: Int,
    val title: String?,
    val content: String?,
    val msg: String?,
    val extraMsg: String?,
    val keyValue: Map<String, String>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        readMap(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(notifyId)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(msg)
        dest.writeString(extraMsg)
        dest.writeInt(keyValue?.size ?: -1)
        keyValue?.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UnifiedPushMsg> {
        override fun createFromParcel(parcel: Parcel) = UnifiedPushMsg(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UnifiedPushMsg>(size)

        private fun readMap(parcel: Parcel): Map<String, String>? {
            val size = parcel.readInt()
            if (size < 0) return null
            val map = LinkedHashMap<String, String>()
            repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
            return map
        }
    }
}
