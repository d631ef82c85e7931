/*
 * Length of the non-trace countdown window: 30 seconds in milliseconds.
 */
package app.im.notice

const val WINDOW_MILLIS = 1000 * 30L
