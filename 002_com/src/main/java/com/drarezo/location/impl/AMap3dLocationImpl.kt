/*
 * Wraps an Inner_3dMap_location as an ILocation that can be put into a Parcel. Every overridden
 * property reads straight from the wrapped location on each access, so values track that object
 * rather than a snapshot.
 */
package com.drarezo.location.impl

import android.os.Parcel
import android.os.Parcelable

import com.autonavi.amap.mapcore.Inner_3dMap_location
import com.drarezo.location.ILocation

class AMap3dLocationImpl : ILocation<Inner_3dMap_location>, Parcelable {
    constructor(location: Inner_3dMap_location) : super(location)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AMap3dLocationImpl> = object : Parcelable.Creator<AMap3dLocationImpl> {
            override fun createFromParcel(source: Parcel): AMap3dLocationImpl {
                return AMap3dLocationImpl(source)
            }

            override fun newArray(size: Int): Array<AMap3dLocationImpl?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each getter below forwards to the wrapped `location` held by ILocation, with no caching or
     * null handling here.
     */
    override val locationType: Int
        get() = location.locationType
    override val locationDetail: String
        get() = location.locationDetail
    override val errorCode: Int
        get() = location.errorCode
    override val errorInfo: String
        get() = location.errorInfo

    override val country: String
        get() = location.country
    override val street: String
        get() = location.street

    override val province: String
        get() = location.province
    override val city: String
        get() = location.city
    override val district: String
        get() = location.district
    override val cityCode: String
        get() = location.cityCode
    override val adCode: String
        get() = location.adCode
    override val address: String
        get() = location.address

    override val speed: Float
        get() = location.speed

    /**
     * Restores an instance through ILocation's Parcel constructor; CREATOR above routes
     * unparcelling here.
     */
    constructor(source: Parcel) : super(source)
}
