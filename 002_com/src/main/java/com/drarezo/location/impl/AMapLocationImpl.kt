/*
 * Wraps an AMapLocation as a Parcelable ILocation. Unlike the 3D wrapper, it copies the address
 * and status fields into the m-prefixed fields when constructed, so later reads see those values
 * as they were at wrapping time.
 */
package com.drarezo.location.impl

import android.os.Parcel
import android.os.Parcelable

import com.amap.api.location.AMapLocation
import com.drarezo.location.ILocation

class AMapLocationImpl : ILocation<AMapLocation>, Parcelable {
    /**
     * The copies are taken from `this.location` after the superclass constructor has run, so the
     * wrapped object must already be stored by then.
     */
    constructor(location: AMapLocation) : super(location) {
        mLocationType = this.location.getLocationType()
        mLocationDetail = this.location.getLocationDetail()
        mErrorCode = this.location.getErrorCode()
        mErrorInfo = this.location.getErrorInfo()
        mCountry = this.location.getCountry()
        mStreet = this.location.getStreet()
        mProvince = this.location.getProvince()
        mCity = this.location.getCity()
        mDistrict = this.location.getDistrict()
        mCityCode = this.location.getCityCode()
        mAdCode = this.location.getAdCode()
        mAddress = this.location.getAddress()
    }

    /**
     * Rebuilds the object from a Parcel through ILocation alone; the fields are not copied again
     * here.
     */
    constructor(source: Parcel) : super(source) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AMapLocationImpl> = object : Parcelable.Creator<AMapLocationImpl> {
            override fun createFromParcel(source: Parcel): AMapLocationImpl {
                return AMapLocationImpl(source)
            }

            override fun newArray(size: Int): Array<AMapLocationImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
