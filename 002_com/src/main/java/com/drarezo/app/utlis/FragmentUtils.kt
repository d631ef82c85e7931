/*
 * Keeps one shared list of touch listeners. The lazily created singleton is built under
 * synchronization. Callers register MyTouchListener objects, and dispatchTouch passes each
 * MotionEvent to every registered listener in the order they were added. init wraps a
 * GestureDetector as such a listener.
 */
package com.drarezo.app.utlis

import android.view.GestureDetector
import android.view.MotionEvent

class FragmentUtils {
    //声明唯一的对象
    companion object{
        val instance : FragmentUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            FragmentUtils()
        }
    }

    /**
     * A plain ArrayList with no locking. Registering the same listener twice adds it only once.
     */
    val myTouchListeners  =  ArrayList<MyTouchListener>()

    // 分发Touch事件给所有注册了MyTouchListener的接口

    fun dispatchTouch(ev: MotionEvent){
        for (listener in myTouchListeners){
            listener.onTouchEvent(ev)
        }
    }

   fun init(gestureDetector: GestureDetector?): MyTouchListener? {

            return  object : MyTouchListener {
                override fun onTouchEvent(event: MotionEvent): Boolean {
                    if (null != gestureDetector) {
                        gestureDetector.onTouchEvent(event)
                    }
                    // Returns false whatever the detector does. dispatchTouch ignores the return
                    // value anyway.
                    return false
                }
            }

    }

    //添加一个MyTouchListener

    fun registerMyTouchListener(listener: MyTouchListener) {
        if (!myTouchListeners.contains(listener)) {
            myTouchListeners.add(listener)
        }
    }
    //移除一个MyTouchListener

    fun unRegisterMyTouchListener(listener: MyTouchListener?) {
        if (myTouchListeners.contains(listener)) {
            myTouchListeners.remove(listener)
        }
    }

    interface MyTouchListener{
        fun onTouchEvent(event: MotionEvent) :Boolean
    }
}
