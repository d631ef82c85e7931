/*
 * Serves location requests from a JavaScript bridge through a fragment that obtain finds or adds
 * under a fixed tag. location and startUpdatingLocation both ask for coarse and fine location
 * permission first, then hand a LocationRequest to LocationManager. Each fix arrives as an
 * ILocation, and locationToJsonObj turns it into JSON for a JsCallbackAdapter. A one-shot request
 * replies once through an anonymous listener. Continuous updates register the fragment itself and
 * keep the caller in mLocationPluginCallback, which onLocationChanged reads and
 * stopUpdatingLocation clears.
 */
package com.drarezo.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.fragment.app.FragmentManager
import app.eventbus.callback.JsCallbackAdapter
import app.map.LocationChangeListener
import com.gedc.waychat.R
import com.drarezo.location.ILocation
import com.drarezo.location.LocationManager
import com.drarezo.location.LocationRequest
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.util.AppUtils
import com.drarezo.util.GPSUtils
import org.json.JSONArray
import org.json.JSONObject

class LocationPluginImpl : PluginFragment(), LocationChangeListener {

    /**
     * Copies the address fields unchanged and only transforms the coordinates; a null type, as
     * onLocationChanged passes, leaves them unconverted.
     */
    fun locationToJsonObj(location: ILocation<*>, type: String? = null):JSONObject {
        val jsonObj = JSONObject()
        // "1" converts to GPS84, "2" to BD09, anything else keeps the coordinates as delivered
        when (type) {
            "1" -> {
                // The converter's result is read as latitude at index 0 and longitude at index 1.
                GPSUtils.gcj02_To_Gps84(location.latitude,location.longitude).apply {
                    jsonObj.put("latitude",get(0))
                    jsonObj.put("longitude",get(1))
                }
            }
            "2"->{
                GPSUtils.gcj02_To_Bd09(location.latitude,location.longitude).apply {
                    jsonObj.put("latitude",get(0))
                    jsonObj.put("longitude",get(1))
                }
            }
            else ->{
                jsonObj.put("latitude", location.latitude)
                jsonObj.put("longitude", location.longitude)
            }
        }
        jsonObj.put("address", location.address)
        jsonObj.put("country", location.country)
        jsonObj.put("province", location.province)
        jsonObj.put("city", location.city)
        jsonObj.put("citycode", location.cityCode)
        jsonObj.put("district", location.district)
        jsonObj.put("street", location.street)
        return jsonObj
    }

    @SuppressLint("MissingPermission")
    fun location(args: JSONArray, pluginCallback: JsCallbackAdapter) {
        post{
            // Because of the safe calls, a null from requestPermissions sends no reply; a denial
            // (granted false) also sends none, and only an error in the permission stream reaches
            // pluginCallback.error; bindToLifecycle ties the subscription to this fragment's
            // lifecycle.
            requestPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )?.compose(bindToLifecycle())?.subscribe({ granted ->
                if (granted) {

                    val request =
                        LocationRequest.Companion.Builder()
                            .setSingleShot2(true)
                            .build()
                    LocationManager.instance
                        .requestSingleUpdate(
                            request,
                            object : LocationChangeListener{
                                override fun onLocationChanged(location: ILocation<*>) {
                                    // optString gives an empty string when args has no first
                                    // element, which selects the unconverted branch; for example,
                                    // ["2"] converts before replying.
                                    val coordinateType = args.optString(0)
                                    pluginCallback.success(locationToJsonObj(location,coordinateType))
                                }
                            })
                }
            }, {
                pluginCallback.error(it.message)
            })
        }
    }

    private var mLocationPluginCallback: JsCallbackAdapter? = null

    /**
     * Streams fixes with update rather than success, always unconverted; once stopUpdatingLocation
     * nulls the field, late fixes are dropped by the safe call.
     */
    override fun onLocationChanged(location: ILocation<*>) {
        mLocationPluginCallback?.update(locationToJsonObj(location))
    }

    @SuppressLint("MissingPermission")
    fun startUpdatingLocation(args: JSONArray, pluginCallback: JsCallbackAdapter) {
        post {
            // While a callback is stored, a new call is ignored and its pluginCallback gets no
            // reply.
            if (mLocationPluginCallback == null) {
                requestPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )?.compose(bindToLifecycle())?.subscribe({ granted ->
                    if (granted) {
                        // Stored before the request so onLocationChanged already has a target for
                        // the first fix.
                        mLocationPluginCallback = pluginCallback
                        // For example, [5000] gives 5000 and [] gives LOCATION_INTERVAL (2000).
                        val interval = args.optLong(0,LOCATION_INTERVAL)
                        val request =
                            LocationRequest.Companion.Builder().setInterval(interval).build()
                        LocationManager.instance
                            .requestSingleUpdate(request, this)
                        val context = this.context
                        // Without an attached context, the request stays active but the
                        // notification and background mode are not set up.
                        if (context != null) {
                            val channelId: String = V5NotificationHelper.getOtherChannelId(context)
                            val channelName: String =
                                V5NotificationHelper.getOtherChannelName(context)
                            val builder = V5NotificationHelper.getInstance(context)
                            // Notification channels exist only from API 26, so older versions skip
                            // this step.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                builder.createNotificationChannel(channelId, channelName)
                            }
                            val appName = AppUtils.getAppName(context)
                            // A null app name becomes an empty string, which goes both to the
                            // builder and into the message format.
                            val appNameString = appName ?: ""
                            val textString = context.getString(
                                R.string.p_hybird_location_notification_content_format,
                                appNameString
                            )
                            val notification = builder
                                .createDefaultNotificationBuilder(
                                    channelId,
                                    -294086120, appNameString,
                                    textString
                                )
                                .build()
                            // The same numeric id given to createDefaultNotificationBuilder is
                            // passed here with the built notification.
                            LocationManager.instance
                                .enableBackgroundLocation(
                                    -294086120,
                                    notification
                                )
                        }
                    }
                }, {
                    pluginCallback.error(it.message)
                })
            }
        }
    }

    fun stopUpdatingLocation(pluginCallback:JsCallbackAdapter) {
        post{
            // Cleared first so fixes arriving during teardown find no callback; calling stop
            // without a prior start still removes the listener, disables background location and
            // completes.
            mLocationPluginCallback = null
            LocationManager.instance
                .removeUpdates(this)
            LocationManager.instance.disableBackgroundLocation()
            pluginCallback.complete()
        }
    }

    companion object {
        @JvmStatic
        fun obtain(manager: FragmentManager): LocationPluginImpl {
            val tag = "LocationPluginImpl"
            // An existing fragment under the tag is reused; commitAllowingStateLoss lets the add
            // proceed even after the host's state has been saved.
            var fragment = manager.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = LocationPluginImpl()
                manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            }
            return fragment as LocationPluginImpl
        }

        const val TAG = "LocationPluginImpl"
        const val LOCATION_INTERVAL = 2000L
    }
}
