/*
 * Orders items by ServiceInfo businessType using compareValues; both arguments must be ServiceInfo
 * instances for the casts to succeed.
 */
package com.branoro.serviceno

import com.branoro.serviceno.info.ServiceInfo

import java.util.Comparator

class ServiceInfoComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as ServiceInfo).businessType, (second as ServiceInfo).businessType)
    }
}
