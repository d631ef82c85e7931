package com.branoro.oss.rest

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The "Date" header of object requests, e.g. "Sun, 13 Dec 2026 01:02:03 GMT".
 */
fun gmtDate(): String = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("GMT") }
    .format(Date())

/**
 * Timestamp of signed requests, in seconds.
 */
fun getTs(): String = (System.currentTimeMillis() / 1000).toString()
