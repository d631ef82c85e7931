/*
 * Backs McMapView with an AMap MapView, forwarding lifecycle calls and turning map, my-location
 * and reverse-geocode callbacks into the stored Kotlin listeners. createView must run first,
 * because it builds the lateinit mapView and geocoderSearch that every other method uses.
 * onCreate2 then picks one of two modes: showing a fixed point passed in the arguments, or
 * following the device location with map taps forwarded. addMarker starts an asynchronous
 * reverse-geocode, and onRegeocodeSearched later draws the marker and hands the result to the
 * callback saved by the most recent addMarker.
 */
package com.drarezo.location.impl

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.autonavi.amap.mapcore.Inner_3dMap_location
import com.drarezo.location.ILocation
import com.drarezo.location.McMapView
import com.drarezo.util.LocaleHelper

import app.map.MapView2

import java.util.Locale

/**
 * The adapter registers itself as the AMap and geocoder listener and keeps at most one Kotlin
 * callback of each kind; a later setter replaces the earlier one.
 */
class AMapAdapter(private val context: Context) : McMapView.Companion.Adapter(), AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener,
        MapView2, GeocodeSearch.OnGeocodeSearchListener {
    private var mapLoadedListener: (() -> Unit)? = null
    private var locationListener: ((Location?) -> Unit)? = null
    private var mapClickListener: ((Double, Double) -> Unit)? = null
    private var regeocodeListener: ((ILocation<*>) -> Unit)? = null
    /**
     * Saved by addMarker and used as the marker title when the geocode result arrives.
     */
    private var latLonType: String? = null
    private lateinit var mapView: MapView
    private lateinit var geocoderSearch: GeocodeSearch

    /**
     * Builds the view and the geocoder together so the search listener is attached before any
     * query can be sent.
     */
    override fun createView(context: Context): View {
        mapView = MapView(context)
        geocoderSearch = GeocodeSearch(context).apply {
            setOnGeocodeSearchListener(this@AMapAdapter)
        }
        return mapView
    }

    override fun onSaveInstanceState2(outState: Bundle?) {
        mapView.onSaveInstanceState(outState)
    }

    /**
     * The map must be created from savedInstanceState before `mapView.map` is read and configured.
     */
    override fun onCreate2(args: Bundle?, savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState);
        val aMap: AMap = mapView.map
        aMap.setOnMyLocationChangeListener(this)
        aMap.setOnMapLoadedListener(this)
        // Transparent stroke and fill hide the accuracy circle; interval sets how often
        // my-location updates, and so onMyLocationChange, fire.
        aMap.setMyLocationStyle(MyLocationStyle().myLocationType(5).interval(2000)
                .strokeColor(Color.TRANSPARENT).radiusFillColor(Color.TRANSPARENT).strokeWidth(0f))
        val uiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false // no add zoom control button
        uiSettings.isMyLocationButtonEnabled = true // show myLocation button
        // With both "lat" and "lng" present, the map centres on that fixed point with an
        // info-window marker and does not forward taps; otherwise it tracks my location and taps
        // go to mapClickListener.
        if (args != null && args.containsKey("lat") && args.containsKey("lng")) {
            aMap.isMyLocationEnabled = false
            val latLng = LatLng(args.getDouble("lat"), args.getDouble("lng"))
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            val markerOption = MarkerOptions()
            markerOption.position(latLng)
            aMap.addMarker(markerOption).showInfoWindow()
        } else {
            aMap.isMyLocationEnabled = true
            aMap.setOnMapClickListener {
                mapClickListener?.invoke(it.latitude, it.longitude)
            }
        }
        // Only a locale equal to Locale.SIMPLIFIED_CHINESE gets Chinese map labels; every other
        // locale gets English.
        aMap.setMapLanguage(if (LocaleHelper.getLocale(context) == Locale.SIMPLIFIED_CHINESE) {
            "zh_cn"
        } else "en")
        // The zoom is set after any centring, so both modes start at level 16.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f))
    }

    override fun onMapLoaded() {
        mapLoadedListener?.invoke()
    }

    override fun setOnMapLoadedListener(listener: () -> Unit) {
        mapLoadedListener = listener
    }

    override fun setOnLocationChangeListener(listener: (Location?) -> Unit) {
        locationListener = listener
    }

    override fun setOnMapClickListener(listener: ((Double, Double) -> Unit)?) {
        mapClickListener = listener
    }

    /**
     * Picks the richest wrapper matching the runtime type of AMap's current my-location and falls
     * back to a plain ILocation; it returns null when no location is known yet.
     */
    override fun getLastKnownLocation(): ILocation<*>? {
        val location: ILocation<*> = if (mapView.map.myLocation is Inner_3dMap_location) {
            AMap3dLocationImpl(mapView.map.myLocation as Inner_3dMap_location)
        } else if (mapView.map.myLocation is AMapLocation) {
            AMapLocationImpl(mapView.map.myLocation as AMapLocation)
        } else {
            mapView.map.myLocation?.let {
                ILocation(it)
            } ?: return null
        }
        return location
    }

    /**
     * Scans the on-screen markers from last to first, so the most recently listed marker with an
     * open info window wins.
     */
    override fun getShowInWindowMarkerLocation(): ILocation<*>? {
        val markers = mapView.map.mapScreenMarkers
        var marker: Marker? = null
        val iterator = markers.listIterator(markers.size)
        while (iterator.hasPrevious()) {
            val m = iterator.previous()
            if (m.isInfoWindowShown) {
                marker = m
                break
            }
        }
        if (marker != null) {
            val location = AMapLocation("Marker")
            location.latitude = marker.position.latitude
            location.longitude = marker.position.longitude
            // Removes the line break that onRegeocodeSearched inserts for display, so the returned
            // address is a single line.
            location.address = marker.snippet?.replace("\n", "")
            return AMapLocationImpl(location)
        }
        return null
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onMyLocationChange(location: Location?) {
        locationListener?.invoke(location)
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }

    /**
     * A result arrives for every query, including failed ones; rCode is passed on as the error
     * code, and a marker is added only when a result object exists.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        val location = AMapLocation("Regeocode")
        location.errorCode = rCode
        // fallback coordinate when the query point is missing
        location.latitude = result?.regeocodeQuery?.point?.latitude ?: Double.MIN_VALUE
        location.longitude = result?.regeocodeQuery?.point?.longitude ?: Double.MIN_VALUE
        location.address = result?.regeocodeAddress?.formatAddress
        // add marker
        if (result != null) {
            val markerOption = MarkerOptions().title(latLonType)
            // The query point is read without null checks here, unlike the fallback fields above.
            result.regeocodeQuery.point.let {
                markerOption.position(LatLng(it.latitude, it.longitude))
            }
            val snippet = result.regeocodeAddress.formatAddress
            // Addresses longer than 15 characters are split across two lines; a 20-character
            // address becomes its first 15 characters, a newline, then the last 5.
            markerOption.snippet(if (snippet.length > 15) {
                "${snippet.substring(0, 15)}\n${snippet.substring(15)}"
            } else {
                snippet
            })
            mapView.map.addMarker(markerOption).showInfoWindow()
        }
        // The callback receives the location even when the search failed, so it should check
        // errorCode.
        regeocodeListener?.invoke(AMapLocationImpl(location))
    }

    override fun changeLatLng(latitude: Double, longitude: Double) {
        val u = CameraUpdateFactory.changeLatLng(LatLng(latitude, longitude))
        mapView.map.animateCamera(u)
    }

    /**
     * Each call clears the map's overlays and replaces the pending title and callback; if calls
     * overlap, each result uses the latest values.
     */
    override fun addMarker(latLonType: String?, latitude: Double, longitude: Double, next: ((ILocation<*>) -> Unit)?) {
        mapView.map.clear(true)
        this.latLonType = latLonType
        regeocodeListener = next
        // research address
        val latLonPoint = LatLonPoint(latitude, longitude)
        // The 200 is the search radius around the point; the coordinate type passed here is
        // replaced by latLonType on the next line.
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        query.latLonType = latLonType
        geocoderSearch.getFromLocationAsyn(query)
    }
}
