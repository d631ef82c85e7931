/*
 * Adapts a LocationChangeListener into an ILocationListener binder stub, forwarding updates and
 * keeping an active flag that setEnabled sets. Identity, equality and hash all come from the
 * wrapped listener's hashCode, so two wrappers around the same listener count as equal.
 */
package com.drarezo.location

import app.map.LocationChangeListener

class ListenerWrapper(private val locationListener: LocationChangeListener) : ILocationListener.Stub() {
    override fun onLocationChanged(location: ILocation<*>) {
        locationListener.onLocationChanged(location)
    }

    override fun setEnabled(isActive: Boolean) {
        flag = isActive
    }

    override fun equals(other: Any?): Boolean {
        if (other is ListenerWrapper) {
            return other.id() == id()
        }
        return false
    }

    override fun hashCode(): Int {
        return locationListener.hashCode()
    }

    override fun id(): Int {
        return locationListener.hashCode()
    }

    private var flag = false

    override fun isActive(): Boolean {
        return flag
    }
}
