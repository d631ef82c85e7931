/*
 * Provides a RecyclerView for stacked PDF items that lets the page view inside the first visible
 * item take vertical scrolls it can still handle, and that stays out of multi-touch gestures. A
 * GestureDetector routes onScroll into childViewCanScroll, and onInterceptTouchEvent declines
 * interception when that returns true. isLock is set by both touch entry points and blocks
 * interception from a second finger until the gesture ends.
 */
package com.drarezo.session.viewer

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branoro.wrap.R

@Suppress("NestedLambdaShadowedImplicitParameter")
class PdfRecyclerView : RecyclerView {
    var isLock = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    /**
     * Returns true when the layout manager is not linear or no viewer_pdf_view is found, so an
     * unknown child is treated as scrollable and the list does not intercept.
     */
    private fun childViewCanScroll(distanceY: Float): Boolean {
        var childCanScroll = true
        if (layoutManager is LinearLayoutManager) {
            val layoutManager = layoutManager
            layoutManager as LinearLayoutManager
            val view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            val pdfRecycleView = view?.findViewById<View>(R.id.viewer_pdf_view)

            childCanScroll = pdfRecycleView?.canScrollVertically(distanceY.toInt()) ?: true
        }
        return childCanScroll
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked ?: -1) {
            MotionEvent.ACTION_UP -> {
                isLock = false
            }
            // A second pointer starts a multi-touch gesture, so interception stays locked until
            // ACTION_UP, which arrives only when the last finger lifts.
            MotionEvent.ACTION_POINTER_DOWN -> {
                isLock = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        when (e?.actionMasked ?: -1) {
            MotionEvent.ACTION_UP -> {
                isLock = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                isLock = true
            }
        }
        // The detector has to see each event to follow the gesture. A true result means the
        // current child can still scroll, so the event is left to the child.
        val onTouchEvent = e != null && mGestureDetector.onTouchEvent(e)
        if (!isLock) {
            if ((null != adapter && adapter!!.itemCount == 1) && onTouchEvent) {
                return false
            } else if (onTouchEvent) {
                return false
            }
            //前面的都是否决
            return super.onInterceptTouchEvent(e)
        }
        return false
    }

    val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return childViewCanScroll(distanceY)
        }
    })

}
