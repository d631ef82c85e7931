package app.map

/**
 * Map-provider-neutral POI data whose string fields may be null. The Amap implementation fills
 * getLatLng as a two-element array, latitude first, then longitude.
 */
interface PoiInfo {
    /*
     * poi类型
     */
    fun getTypeCode():String?

    /*
     * 省份信息
     */
    fun getProvinceCode():String?

    /*
     * poi离中心点的方向，如北
     */
    fun getDirection():String?

    /*
     * 区域编码
     */
    fun getAdCode():String?

    fun getLatLng():DoubleArray
    /*
     * poi邮编信息
     */
    fun getPostcode():String?

    /*
     * 省份信息
     */
    fun getProvinceName():String?

    /*
     * POI 片段
     */
    fun getSnippet():String?

    /*
     * POI标题
     */
    fun getTitle():String?

    /*
     * POI城市编码
     */
    fun getCityCode():String?

    /*
     * POI ID
     */
    fun getPoiId():String?

    /*
     * POI 商圈
     */
    fun getBusinessArea():String?

    /*
     * POI类型
     */
    fun getTypeDes():String?

    /*
     * POI邮箱
     */
    fun getEmail():String?

    /*
     * POI城市
     */
    fun getCityName():String?

    /*
     * 区域名
     */
    fun getAdName():String?

    /*
     * POI离中心点的距离
     */
    fun getDistance():Int

    /*
     * POI电话
     */
    fun getTel():String?
}
