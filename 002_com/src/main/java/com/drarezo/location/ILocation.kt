/*
 * A Parcelable wrapper around a platform Location that adds location type, error code and message,
 * and address fields, so a fix can be passed between processes. writeToParcel records the concrete
 * location class name before the location itself. readFromParcel loads that class to get a class
 * loader for reading it back, so both methods must keep the same field order. The open getters
 * expose the backing m-prefixed fields, and the coordinate and speed getters read straight from
 * the wrapped location.
 */
package com.drarezo.location

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

open class ILocation<T> : Parcelable where T: Location, T: Parcelable {

    companion object {
        /**
         * CREATOR is typed to Location, so unparcelled objects come back as ILocation<Location>
         * whatever T was written.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ILocation<Location>> = object : Parcelable.Creator<ILocation<Location>> {
            override fun newArray(size: Int): Array<ILocation<Location>?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): ILocation<Location> {
                return ILocation(source)
            }

        }
    }

    /**
     * The no-argument constructor leaves this unset; reading longitude, latitude or speed, or
     * parceling before assigning it, throws.
     */
    lateinit var location: T
    var mLocationType = 0
    var mLocationDetail: String? = null
    var mErrorCode = 0

    open val errorCode: Int
        get() = mErrorCode
    var mErrorInfo: String? = null
    open val errorInfo: String?
        get() = mErrorInfo

    open val longitude: Double
        get() = location.longitude

    open val latitude: Double
        get() = location.latitude

    open val speed: Float
        get() = location.speed

    var mCountry: String? = null
    open val country: String?
        get() = mCountry
    var mStreet: String? = null
    open val street: String?
        get() = mStreet
    var mCity: String? = null
    open val city: String?
        get() = mCity
    var mProvince: String? = null
    open val province: String?
        get() = mProvince
    var mDistrict: String? = null
    open val district: String?
        get() = mDistrict
    var mCityCode: String? = null
    open val cityCode: String?
        get() = mCityCode
    var mAdCode: String? = null
    open val adCode: String?
        get() = mAdCode
    var mAddress: String? = null
    open val address: String?
        get() = mAddress

    open val locationType: Int
        get() = mLocationType

    open val locationDetail: String?
        get() = mLocationDetail

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    constructor()

    constructor(location: T) {
        this.location = location
    }

    fun readFromParcel(source: Parcel) {
        val className = source.readString()
        // A null or empty class name aborts the read with IllegalArgumentException before any
        // other field is consumed.
        if (className == null || className.length == 0) {
            throw IllegalArgumentException()
        }

        val c = Class.forName(className)

        // The loaded class is used only for its class loader; the cast to T is unchecked.
        location = source.readParcelable<Parcelable>(c.classLoader)!! as T
        mLocationType = source.readInt()
        mLocationDetail = source.readString()
        mErrorCode = source.readInt()
        mErrorInfo = source.readString()
        mCountry = source.readString()
        mStreet = source.readString()
        mCity = source.readString()
        mProvince = source.readString()
        mDistrict = source.readString()
        mCityCode = source.readString()
        mAdCode = source.readString()
        mAddress = source.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The class name goes first because readFromParcel needs it to choose a class loader
        // before the location can be read.
        dest.writeString(location.javaClass.name)
        dest.writeParcelable(location, flags)
        dest.writeInt(mLocationType)
        dest.writeString(mLocationDetail)
        dest.writeInt(mErrorCode)
        dest.writeString(mErrorInfo)
        dest.writeString(mCountry)
        dest.writeString(mStreet)
        dest.writeString(mCity)
        dest.writeString(mProvince)
        dest.writeString(mDistrict)
        dest.writeString(mCityCode)
        dest.writeString(mAdCode)
        dest.writeString(mAddress)
    }
}
