/*
 * Location request that can be passed to the service through a Parcel. Fields are written and read
 * in a fixed order: mode, singleShot as an int, then interval. The Builder gives defaults of
 * High_Accuracy, not single-shot, and an interval of 2000.
 */
package com.drarezo.location

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntRange

/**
 * 位置信息请求
 *
 * @param mode @see Mode
 * @param singleShot 是否是单口位置信息更新
 * @param interval 位置信息更新间隔
 */
class LocationRequest(val mode: Int, var singleShot: Boolean, val interval: Long) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationRequest> = object : Parcelable.Creator<LocationRequest> {
            override fun createFromParcel(source: Parcel): LocationRequest {
                return LocationRequest(source)
            }

            override fun newArray(size: Int): Array<LocationRequest?> {
                return arrayOfNulls(size)
            }
        }

        class Builder {
            private var interval = DEFAULT_INTERVAL
            private var mode: Int = High_Accuracy
            private var isSingleShot = false

            fun setInterval(@IntRange(from = 1000L) interval: Long): Builder {
                this.interval = interval
                return this
            }

            fun setMode(@Mode mode: Int): Builder {
                this.mode = mode
                return this
            }

            fun setSingleShot2(isSingleShot: Boolean): Builder {
                this.isSingleShot = isSingleShot
                return this
            }

            fun build(): LocationRequest {
                return LocationRequest(mode, isSingleShot, interval)
            }
        }

        /**
         * Values for mode. The field is a plain Int, so any integer passes through the Builder and
         * the Parcel unchanged.
         */
        const val Battery_Saving = 1
        const val Device_Sensors = 2
        const val High_Accuracy = 3

        const val DEFAULT_INTERVAL = 2000L
    }

    /**
     * Must read in the same order as writeToParcel. Only the int 1 becomes singleShot = true; for
     * example, 0 or 2 gives false.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        1 == source.readInt(),
        source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        // The boolean is written as 1 or 0 because it is read back with readInt.
        dest.writeInt(if (singleShot) 1 else 0)
        dest.writeLong(interval)
    }

    override fun describeContents(): Int = 0

    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}
