/*
 * Slides a child view down from behind the AppBarLayout with id appbar when the user pulls down
 * inside a nested vertical scroll, then slides it back after a pause. onStartNestedScroll accepts
 * only vertical scrolls, onNestedPreScroll moves the child by the pull so far and consumes it, and
 * onStopNestedScroll finishes the reveal and calls hide. onTouchEvent can stop a running hide or
 * start a new one. offset, startHiding and nestedScrolling carry state between these callbacks,
 * and hide resets offset to 0 when its animation ends.
 */
package com.drarezo.session.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.google.android.material.appbar.AppBarLayout
import com.branoro.connect.R

class ChatListPullDownBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Running sum of the negative dy values consumed while pulling; its negation is the reveal
     * distance.
     */
    internal var offset: Int = 0
    /**
     * Minimum pull per event, in pixels, scaled for the device; smaller dy values are not
     * consumed.
     */
    private var touchSlop: Int = 0
    /**
     * Set when the hide animation starts and cleared only on cancel.
     */
    private var startHiding: Boolean = false
    /**
     * True between an accepted vertical nested scroll and its stop; onTouchEvent then treats the
     * gesture as still active.
     */
    private var nestedScrolling: Boolean = false

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        Log.i("Log", "onNestedFling")
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }


    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray) {
        Log.i("Log", "dy:$dy")
        // Only downward pulls (negative dy) larger than touchSlop count, and each event is checked
        // on its own.
        if (dy < 0 && Math.abs(dy) > touchSlop) {
            // The reveal goes on while the child's top is above the app bar's bottom edge, its y
            // plus its height.
            if (child.y < coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.height + coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.y) {
                offset += dy
                // Example: with height 150, pulls of -20 and -30 give an offset of -50 and a
                // translationY of 50; further pulls cap it at 150.
                child.translationY = Math.min(coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.height, -offset).toFloat()
                // Consumes the whole vertical delta so the scrolling view does not also move.
                consumed[1] = dy.toInt()
            }
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int): Boolean {
        nestedScrolling = (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
        return nestedScrolling
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View) {
        Log.i("Log", "onStopNestedScroll")
        nestedScrolling = false
        val bottom = coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.height + coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.y
        // A fully revealed child goes straight to hide, and a partly revealed one first finishes
        // sliding down.
        if (child.y == bottom) {
            hide(child)
        } else if (child.y > coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.y) {
            // The time scales with the distance left: a bottom of 200 and a child.y of 150 give
            // 50/200 of 300, which is 75 ms.
            val duration = ((bottom - child.y) * 1.0f / bottom * 300).toInt()
            child.animate().translationY(coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)!!.height.toFloat())
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .setDuration(duration.toLong())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            hide(child)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                    .setStartDelay(0)
                    .start()
        }
    }

    private fun hide(view: View) {
        // Waits 1500 ms, then slides back to translationY 0 over 300 ms, speeding up as it goes.
        view.animate().translationY(0f).setDuration(300)
                .setStartDelay(1500)
                .setInterpolator(AccelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // offset restarts at 0 so the next pull is measured from the hidden
                        // position.
                        offset = 0
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        startHiding = false
                    }

                    override fun onAnimationStart(animation: Animator) {
                        startHiding = true
                    }
                })
                .start()
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        // A new touch or an ongoing nested scroll cancels a hide that has started, leaving the
        // child where it is.
        if (ev.action == MotionEvent.ACTION_DOWN || nestedScrolling) {
            if (startHiding) {
                child.animate().cancel()
            }
        } else if (child.y == parent.findViewById<AppBarLayout>(R.id.appbar)!!.height + parent.findViewById<AppBarLayout>(R.id.appbar)!!.y) {
            hide(child)
        }
        return super.onTouchEvent(parent, child, ev)
    }
}
