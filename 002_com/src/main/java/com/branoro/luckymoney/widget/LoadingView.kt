/*
 * Image view that spins without stopping whenever it is visible. setVisibility starts a fresh
 * rotation on VISIBLE and clears the animation for any other value. onFinishInflate forces
 * VISIBLE, so an inflated view starts spinning at once.
 */
package com.branoro.luckymoney.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

class LoadingView : AppCompatImageView {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

    }

    private fun getLoadingAnim(): Animation {
        // Rotates 0 to 360 degrees about the view's centre (0.5 of its own width and height). Each
        // turn takes 1000 ms at a linear rate, and repeatCount -1 (Animation.INFINITE) repeats it
        // until clearAnimation.
        return RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply {
            fillAfter = false
            duration = 1000
            repeatMode = Animation.RESTART
            startOffset = 0
            repeatCount = -1
            interpolator = LinearInterpolator()
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        visibility = View.VISIBLE
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            startAnimation(getLoadingAnim())
        } else {
            clearAnimation()
        }
    }
}
