package com.drarezo.location.impl

import android.app.Notification
import android.content.Context
import android.os.RemoteException
import app.map.LocationService
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.drarezo.location.ILocation
import com.drarezo.location.ILocationListener
import com.drarezo.location.LocationRequest
import com.drarezo.log.MLog

internal class AMapLocationProvider constructor(
    context: Context
) : LocationService {
    private val locationClient: AMapLocationClient
    private val lock = Any()
    private val listeners = HashMap<Int, ILocationListener>()
    var locating = false

    init {
        locationClient = AMapLocationClient(context)
        locationClient.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                if (location != null) {
                    if (location.errorCode != 0) {
                        MLog.e("AMapLocation error:" + location.errorCode)
                    }
                    synchronized(lock) {
                        listeners.values.forEach {
                            try {
                                it.onLocationChanged(AMapLocationImpl(location))
                            } catch (throwable: Throwable) {
                                MLog.e(throwable)
                            }
                        }
                    }
                    pruneListeners()
                }
            }
        })
    }

    private fun pruneListeners() {
        synchronized(lock) {
            val iterator = listeners.values.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().isActive) {
                    iterator.remove()
                }
            }
            if (listeners.isEmpty()) {
                locationClient.stopLocation()
                locating = false
            }
        }
    }

    @Throws(RemoteException::class)
    override fun removeLocationListener(locationListener: ILocationListener) {
        synchronized(lock) {
            listeners.remove(locationListener.id())
            if (listeners.isEmpty()) {
                locationClient.stopLocation()
                locating = false
            }
        }
    }

    @Throws(RemoteException::class)
    override fun requestLocationUpdates(
        request: LocationRequest,
        locationListener: ILocationListener
    ) {

        if (!locating) {
            val option = AMapLocationClientOption()
            //设置是否返回模拟位置信息
            option.isMockEnable = false
            //设置是否返回地址信息
            option.isNeedAddress = true
            //设置是否开启WIFI扫描
            option.isWifiScan = true
            option.locationMode = when (request.mode) {
                1 -> AMapLocationClientOption.AMapLocationMode.Battery_Saving
                2 -> AMapLocationClientOption.AMapLocationMode.Device_Sensors
                else -> AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            }
            option.interval = request.interval
            locationClient.setLocationOption(option)
            locating = true
        }
        locationClient.startLocation()

        synchronized(lock) {
            if (!listeners.containsKey(locationListener.id())) {
                listeners[locationListener.id()] = locationListener
            }
        }
    }


    override fun enableBackgroundLocation(notificationId: Int, notification: Notification) {
        locationClient.enableBackgroundLocation(notificationId, notification)
    }

    override fun getLastKnownLocation(): ILocation<*>? {
        val lastKnownLocation = locationClient.lastKnownLocation ?: return null
        return AMapLocationImpl(lastKnownLocation)
    }

    override fun onDestroy() {
        synchronized(lock) {
            listeners.clear()
            locationClient.stopLocation()
            locationClient.onDestroy()
            locating = false
        }
    }

    override fun stopUpdates() {
        locationClient.disableBackgroundLocation(true)
    }
}
