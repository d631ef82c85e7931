/*
 * Receives a location update as an ILocation of any wrapped type.
 */
package app.map

import com.drarezo.location.ILocation

interface LocationChangeListener{
    fun onLocationChanged(location: ILocation<*>)
}
