/*
 * Map widget that places the map view created by AMapAdapter inside a FrameLayout. MapView2 calls
 * are forwarded to the adapter. The adapter's callbacks are relayed to listener fields stored
 * here; those fields are read only when an event fires, so listeners can be set or replaced at any
 * time after construction. The host must call onCreate and onSaveInstanceState itself. Pause,
 * resume and destroy reach the adapter only after bindLifecycle registers it as a lifecycle
 * observer. When the first location fix arrives, the map is centred on it once, controlled by
 * moveToCurrentLocation.
 */
package com.drarezo.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.drarezo.location.impl.AMapAdapter
import app.map.MapView2

class McMapView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attributeSet,
    defStyleAttr
), MapView2 {

    /**
     * Declared before init, so it is already built when init calls createView and registers the
     * callbacks.
     */
    private val mAdapter: Adapter = AMapAdapter(context)
    private var mOnMapClickListener: ((lat: Double, lng: Double) -> Unit)? = null
    private var mMapLoadedListener: (() -> Unit)? = null
    private var mLocationChangeListener: ((location: Location) -> Unit)? = null

    companion object {
        abstract class Adapter : LifecycleObserver, MapView2 {
            abstract fun createView(context: Context): View
            abstract fun onCreate2(extras: Bundle?, savedInstanceState: Bundle?)
            open fun onSaveInstanceState2(bundle: Bundle?) {}
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            open fun onDestroy() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            open fun onPause() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            open fun onResume() {
            }
        }

        const val EXTRA_LAT = "lat"
        const val EXTRA_LNG = "lng"
    }

    init {
        val mapView = mAdapter.createView(context)
        addView(mapView)

        // Null locations are dropped here, so the stored listener never receives null. The first
        // non-null fix also recentres the map and clears the flag, so later fixes only notify the
        // listener.
        mAdapter.setOnLocationChangeListener {
            it?.let {
                if (moveToCurrentLocation) {
                    moveToCurrentLocation = false
                    mAdapter.changeLatLng(it.latitude, it.longitude)
                }
                mLocationChangeListener?.invoke(it)
            }
        }
        mAdapter.setOnMapClickListener { lat, lng ->
            this.mOnMapClickListener?.invoke(lat, lng)
        }
        mAdapter.setOnMapLoadedListener {
            mMapLoadedListener?.invoke()
        }
    }

    /**
     * Passes both bundles to the adapter's onCreate2; the host has to call this itself, because
     * bindLifecycle does not deliver creation.
     */
    fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        mAdapter.onCreate2(extras, savedInstanceState)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(mAdapter)
    }

    fun onSaveInstanceState(outState: Bundle?) {
        mAdapter.onSaveInstanceState2(outState)
    }

    override fun getShowInWindowMarkerLocation(): ILocation<*>? {
        return mAdapter.getShowInWindowMarkerLocation()
    }

    override fun addMarker(
        title: String?,
        latitude: Double,
        longitude: Double,
        tag: ((ILocation<*>) -> Unit)?
    ) {
        mAdapter.addMarker(title, latitude, longitude, tag)
    }

    override fun changeLatLng(latitude: Double, longitude: Double) {
        mAdapter.changeLatLng(latitude, longitude)
    }

    override fun setOnLocationChangeListener(listener: (location: Location?) -> Unit) {
        this.mLocationChangeListener = listener
    }

    override fun getLastKnownLocation(): ILocation<*>? {
        return mAdapter.getLastKnownLocation()
    }

    override fun setOnMapLoadedListener(listener: () -> Unit) {
        this.mMapLoadedListener = listener
    }

    override fun setOnMapClickListener(mOnMapClickListener: ((lat: Double, lng: Double) -> Unit)?) {
        this.mOnMapClickListener = mOnMapClickListener
    }

    /**
     * The lambda in init reads this only when a location arrives, after construction has set it to
     * true. Setting it back to true recentres the map on the next fix.
     */
    var moveToCurrentLocation = true
}
