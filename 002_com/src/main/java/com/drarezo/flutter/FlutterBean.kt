/*
 * Holds a single fixed tag string, "Flutter", on each instance.
 */
package com.drarezo.flutter

class FlutterBean {
    val TAG = "Flutter"
}
