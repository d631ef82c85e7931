/*
 * Binder implementation of ILocationService that runs inside the service process. Location
 * requests, listener removal and last-location queries are passed to the injected provider.
 * Foreground mode is switched on the host Service: enableBackgroundLocation calls startForeground
 * with the caller's notification, and stop calls stopForeground(true), which also removes that
 * notification.
 */
package com.drarezo.location

import android.app.Notification
import android.app.Service
import android.os.RemoteException
import app.map.LocationService as AbsLocationService

class LocationService(private val service: Service, private val provider: AbsLocationService) : ILocationService.Stub() {

    @Throws(RemoteException::class)
    override fun requestLocationUpdates(request: LocationRequest, locationListener: ILocationListener) {
        provider.requestLocationUpdates(request, locationListener)
    }

    @Throws(RemoteException::class)
    override fun removeListener(locationListener: ILocationListener) {
        provider.removeLocationListener(locationListener)
    }

    override fun enableBackgroundLocation(notificationId: Int, notification: Notification) {
        service.startForeground(notificationId, notification)
    }

    /**
     * Called from LocationProcessService.onDestroy so the provider can release its resources when
     * the host service ends.
     */
    override fun onDestroy() {
        provider.onDestroy()
    }

    override fun stop() {
        service.stopForeground(true)
    }

    override fun getLastKnownLocation(): ILocation<*>? {
        return provider.getLastKnownLocation()
    }
}
