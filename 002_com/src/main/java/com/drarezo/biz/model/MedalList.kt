/*
 * A list of medals that writes itself to a parcel as a count followed by each medal, so it can
 * travel in bundles and intents. The CREATOR companion rebuilds it through the parcel constructor.
 */
package com.drarezo.biz.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 勋章
 */
class MedalList() : ArrayList<Medal>(), Parcelable {

    constructor(parcel: Parcel) : this() {
        val length = parcel.readInt()
        // A zero or negative count leaves the list empty.
        if (length > 0) {
            for (i in 0 until length) {
                var medal: Medal? = null
                try {
                    // A medal that fails to read, or reads as null, is skipped, so three written
                    // entries with one bad one give a list of two.
                    medal = parcel.readParcelable(MedalList::class.java.classLoader)
                } catch (e: Exception) {

                }
                medal?.let {
                    add(medal)
                }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size is always written because the parcel constructor always reads it
        dest?.writeInt(this.size)
        if (!this.isEmpty()) {
            forEach { dest?.writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override val size: Int
        get() {
            return super.size
        }

    override fun removeAt(index: Int): Medal {
        return super.removeAt(index)
    }

    override fun remove(element: Medal): Boolean {
        return super.remove(element)
    }

    companion object CREATOR : Parcelable.Creator<MedalList> {

        override fun createFromParcel(parcel: Parcel): MedalList {
            return MedalList(parcel)
        }

        override fun newArray(size: Int): Array<MedalList?> {
            return arrayOfNulls(size)
        }
    }
}
