package com.drarezo.appbrand

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drarezo.base.swipebackhelper.SwipeBackLayout
import com.drarezo.util.RomUtils
import com.gedc.waychat.R

/**
 * The corner that shows at the bottom right while a mini-app page is slid away: a page let go over
 * it is minimized to the float button instead of closed. It lies in the page's window, found there
 * by its id, and keeps the mini-app's extras for the float button.
 */
class FloatCorner(context: Context) : View(context), SwipeBackLayout.SwipeListener {

    var bundle: Bundle? = null
    private var swipeBackLayout: SwipeBackLayout? = null
    private val size = context.resources.getDimensionPixelSize(R.dimen.mc_px_165)

    init {
        id = R.id.p_appbrand_float_corner
        visibility = GONE
        setBackgroundResource(R.drawable.p_appbrand_float_corner_bg)
    }

    override fun onScroll(percent: Float, x: Float, y: Float) {
        visibility = if (percent > 0f && percent < 1f) VISIBLE else GONE
        isActivated = hit(x, y)
    }

    override fun onRelease(x: Float, y: Float): Boolean {
        visibility = GONE
        if (!hit(x, y)) {
            return false
        }
        onCornerHit()
        (context as? Activity)?.finish()
        return true
    }

    private fun hit(x: Float, y: Float): Boolean {
        val root = rootView
        return x >= root.width - size && y >= root.height - size
    }

    /**
     * Marks the page to be minimized (its finish then moves it to the back) and shows the float
     * button, when the overlay is allowed; the page asks for that permission otherwise.
     */
    fun onCornerHit() {
        swipeBackLayout?.tag = true
        val bundle = bundle ?: return
        if (RomUtils.checkFloatWindowPermission(context)) {
            FloatButton.show(context, bundle)
        }
    }

    companion object {

        fun attach(swipeBackLayout: SwipeBackLayout, extras: Bundle) {
            val root = swipeBackLayout.rootView as? ViewGroup ?: return
            val corner = root.findViewById<FloatCorner>(R.id.p_appbrand_float_corner) ?: FloatCorner(swipeBackLayout.context).also {
                root.addView(it, FrameLayout.LayoutParams(it.size, it.size, Gravity.BOTTOM or Gravity.END))
            }
            corner.bundle = extras
            corner.swipeBackLayout = swipeBackLayout
            swipeBackLayout.addSwipeListener(corner)
        }

        fun detach(swipeBackLayout: SwipeBackLayout) {
            val root = swipeBackLayout.rootView as? ViewGroup ?: return
            root.findViewById<FloatCorner>(R.id.p_appbrand_float_corner)?.let {
                swipeBackLayout.removeSwipeListener(it)
                root.removeView(it)
            }
        }
    }
}
