/*
 * Contract for a location provider: callers read the last known fix, which may be null, and
 * register ILocationListener callbacks with a LocationRequest, removing them later. Tracking can
 * move to background mode with a foreground notification, and onDestroy ends the service.
 * Registering and removing listeners both declare RemoteException.
 */
package app.map

import android.app.Notification
import android.os.RemoteException
import com.drarezo.location.ILocation
import com.drarezo.location.ILocationListener
import com.drarezo.location.LocationRequest

interface LocationService {
    /**
     * 获取上一次已知的位置
     */
    fun getLastKnownLocation(): ILocation<*>?

    /**
     * 请求位置更新
     */
    @Throws(RemoteException::class)
    fun requestLocationUpdates(locationRequest: LocationRequest, listener: ILocationListener)

    /**
     * 停止更新位置
     */
    fun stopUpdates()

    /**
     * 移除位置更新监听
     */
    @Throws(RemoteException::class)
    fun removeLocationListener(listener: ILocationListener)

    /**
     * 开启后台定位, 需要处理好前台通知
     * @param id id
     * @param notification 前台通知Notification
     */
    fun enableBackgroundLocation(id: Int, notification: Notification)

    /**
     * 退出service
     */
    fun onDestroy()
}
