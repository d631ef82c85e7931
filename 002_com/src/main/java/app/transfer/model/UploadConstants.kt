/*
 * Two millisecond durations: an interval of one second and a timeout of fifteen seconds.
 */
package app.transfer.model

const val intervalMillis = 1000L

const val timeoutMillis = 15000L
