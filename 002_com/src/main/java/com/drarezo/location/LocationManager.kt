/*
 * Singleton front end for location features. It binds to LocationProcessService and keeps the
 * returned ILocationService proxy, then forwards location updates and foreground-mode calls to it.
 * Binding is asynchronous, so bind must be called and onServiceConnected must have run before
 * those calls do anything; until then they are silently skipped. POI search does not go through
 * the service: each search builds its own AMapPoiProvider in the caller's process.
 */
package com.drarezo.location

import android.Manifest
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import androidx.annotation.RequiresPermission
import androidx.lifecycle.Lifecycle
import app.map.LocationChangeListener
import app.map.PoiSearchListener
import com.drarezo.location.impl.AMapPoiProvider
import kotlin.LazyThreadSafetyMode

/**
 * 统一调度管理类
 *
 */
class LocationManager : ServiceConnection {
    /**
     * Built once, on first access, under a synchronized lock, so every caller shares one
     * connection and one locationService.
     */
    companion object {
        @JvmStatic
        val instance: LocationManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationManager()
        }
    }

    /**
     * Set only by onServiceConnected and cleared by onServiceDisconnected; while it is null, every
     * method that reaches the service through it returns without doing anything.
     */
    var locationService: ILocationService? = null

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the proxy arrives later through
     * onServiceConnected, not when this call returns.
     */
    fun bind(context: Context) {
        context.bindService(
            Intent(
                context,
                LocationProcessService::class.java
            ),
            this,
            Context.BIND_AUTO_CREATE
        )
    }

    fun unbind(context: Context) {
        context.unbindService(this)
    }

    fun disableBackgroundLocation() {
        locationService?.stop()
    }

    /**
     * 开启后台定位服务 需要发送通知
     */
    @Throws(RemoteException::class)
    fun enableBackgroundLocation(notificationId: Int, notification: Notification) {
        locationService?.enableBackgroundLocation(notificationId, notification)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        locationService = ILocationService.Stub.asInterface(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        locationService = null
    }

    fun poiSearch(
        context: Context,
        keyword: String,
        page: Int,
        pageSize: Int,
        lat: Double,
        lng: Double,
        city: String?,
        poiSearchListener: PoiSearchListener,
        lifecycle: Lifecycle? = null
    ) {
        // A new provider is made for each search; when a lifecycle is given, the provider observes
        // it, so its ON_DESTROY handler runs with that owner.
        val poiProvider = AMapPoiProvider(context)
        lifecycle?.addObserver(poiProvider)
        poiProvider.poiSearch(keyword, page, pageSize, lat, lng, city, poiSearchListener)
    }

    @RequiresPermission(
        allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    fun requestLocationUpdates(
        request: LocationRequest,
        locationListener: LocationChangeListener
    ) {
        // A fresh ListenerWrapper is built for each request, with its enabled flag taken from
        // request.singleShot, so it is true only for single-shot requests such as those made by
        // requestSingleUpdate.
        locationService?.requestLocationUpdates(
            request,
            ListenerWrapper(locationListener).apply {
                this.setEnabled(request.singleShot)
            }
        )
    }

    @RequiresPermission(
        allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    fun requestSingleUpdate(
        request: LocationRequest,
        locationListener: LocationChangeListener
    ) {
        // This changes the caller's request object itself, so reusing the same request afterwards
        // keeps singleShot true.
        request.singleShot = true
        requestLocationUpdates(request, locationListener)
    }

    fun removeUpdates(locationListener: LocationChangeListener) {
        // A new wrapper is created here, so it is never the same instance registered in
        // requestLocationUpdates; removal depends on how the wrapper compares on the provider
        // side.
        locationService?.removeListener(ListenerWrapper(locationListener))
    }
}
