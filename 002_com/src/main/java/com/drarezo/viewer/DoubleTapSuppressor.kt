/*
 * Gesture listener that consumes every double tap, so ReaderContainer can intercept it.
 */
package com.drarezo.viewer

import android.view.GestureDetector
import android.view.MotionEvent

internal class DoubleTapSuppressor : GestureDetector.SimpleOnGestureListener() {
  override fun onDoubleTap(event: MotionEvent?): Boolean {
    //吞噬事件
    return true
  }

}
