/*
 * Adapts a map SDK PoiItem to the PoiInfo interface. Each getter reads its field straight from the
 * wrapped item on every call, with no copying or caching. Only the coordinate point is reshaped:
 * it is flattened into a two-element array.
 */
package app.map.amap

import com.amap.api.services.core.PoiItem
import app.map.PoiInfo

class AmapPoiInfo(val poiItem: PoiItem) : PoiInfo {

    override fun getTypeCode(): String? {
        return poiItem.typeCode
    }

    override fun getProvinceCode(): String? {
        return poiItem.provinceCode
    }

    override fun getDirection(): String? {
        return poiItem.direction
    }

    override fun getAdCode(): String? {
        return poiItem.adCode
    }

    /**
     * Latitude comes first, then longitude, e.g. [39.9, 116.4]. A new array is built on each call,
     * so callers may change it without affecting the item.
     */
    override fun getLatLng(): DoubleArray {
        return doubleArrayOf(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
    }

    override fun getPostcode(): String? {
        return poiItem.postcode
    }

    override fun getProvinceName(): String? {
        return poiItem.provinceName
    }

    override fun getSnippet(): String? {
        return poiItem.snippet
    }

    override fun getTitle(): String? {
        return poiItem.title
    }

    override fun getCityCode(): String? {
        return poiItem.cityCode
    }

    override fun getPoiId(): String? {
        return poiItem.poiId
    }

    override fun getBusinessArea(): String? {
        return poiItem.businessArea
    }

    override fun getTypeDes(): String? {
        return poiItem.typeDes
    }

    override fun getEmail(): String? {
        return poiItem.email
    }

    override fun getCityName(): String? {
        return poiItem.cityName
    }

    override fun getAdName(): String? {
        return poiItem.adName
    }

    /**
     * Returned as the SDK's integer value, without any unit conversion.
     */
    override fun getDistance(): Int {
        return poiItem.distance
    }

    override fun getTel(): String? {
        return poiItem.tel
    }
}
