/*
 * Contract for POI search backends. Results go back through the listener. Because it is a
 * LifecycleObserver, registering it with a lifecycle, as LocationManager.poiSearch does, routes
 * ON_DESTROY to onDestroy, which does nothing unless overridden.
 */
package com.drarezo.location

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.map.PoiSearchListener

interface PoiProvider : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }

    fun poiSearch(
        keyword: String?,
        page: Int,
        pageSize: Int,
        lat: Double,
        lng: Double,
        city: String?,
        listener: PoiSearchListener
    )
}
