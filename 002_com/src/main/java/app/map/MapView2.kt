/*
 * Describes a map widget through location, map-loaded and tap callbacks, markers and coordinate
 * changes, all as latitude/longitude doubles.
 */
package app.map

import android.location.Location
import com.drarezo.location.ILocation

interface MapView2 {
    fun getLastKnownLocation(): ILocation<*>?
    fun setOnLocationChangeListener(listener: (Location?) -> Unit)
    fun setOnMapLoadedListener(listener: () -> Unit )
    fun setOnMapClickListener(listener: ((Double, Double) -> Unit)?)
    /**
     * The default body does nothing; an implementation must override it for markers to appear.
     */
    fun addMarker(title:String?, lat: Double, lng: Double, callback: ((ILocation<*>) -> Unit)? = null) {}
    fun changeLatLng(lat: Double, lng: Double)
    fun getShowInWindowMarkerLocation(): ILocation<*>? = null
}
