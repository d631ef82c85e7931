/*
 * Receives the found POIs as PoiInfo items together with an integer total.
 */
package app.map

interface PoiSearchListener {
    fun onPoiSearched(poiItems: List<PoiInfo>, total: Int)
}
