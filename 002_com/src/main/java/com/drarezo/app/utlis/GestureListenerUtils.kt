/*
 * Turns a fling into a vertical direction for GestureListener. An upward, mostly vertical fling
 * reports false, and a downward one reports true. Mostly horizontal flings report nothing.
 */
package com.drarezo.app.utlis

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListenerUtils(val gestureListener: GestureListener) : GestureDetector.SimpleOnGestureListener() {
    interface GestureListener{
        fun onFling(motion: Boolean)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // 判断上下或者左右  根据差值
        // e1（点击时x,y坐标） e2（抬起时x,y坐标）
        if (e1!=null && e2!=null){
            // For example, a fling from (100, 500) to (120, 200) gives x = 20 and y = 300. Since
            // e1.y > e2.y and y − x > 0, onFling(false) is reported.
            val x: Float = Math.abs(Math.abs(e1.x) - Math.abs(e2.x))
            val y: Float = Math.abs(Math.abs(e1.y) - Math.abs(e2.y))
            if (e1.y > e2.y) {
                if (y -x > 0) {
                    // 上滑消失
                    gestureListener?.onFling(false)
                }
            }else if (e2.y > e1.y){
                if (y -x > 0){
                    // 下滑出现
                    gestureListener?.onFling(true)
                }
            }
        }
        // Every fling is reported as handled, even one that produced no callback.
        return true
    }

}
