package com.drarezo.appbrand

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gedc.waychat.R

/**
 * The card that the float button opens: the minimized mini-app's icon and name. Tapping the card
 * brings the mini-app back, its close button ends it, a touch outside hides it. It is an overlay
 * window of its own, below the float button.
 */
@SuppressLint("ViewConstructor")
class AppBrandTaskView private constructor(private val floatButton: FloatButton) : LinearLayout(floatButton.context) {

    private val iconView = ImageView(context)
    private val nameView = TextView(context)
    private val closeView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.p_appbrand_task_view_bg)
        val padding = resources.getDimensionPixelSize(R.dimen.mc_px_16)
        setPadding(padding, padding, padding, padding)
        val iconSize = resources.getDimensionPixelSize(R.dimen.mc_px_56)
        addView(iconView, LayoutParams(iconSize, iconSize))
        nameView.setPadding(padding, 0, padding, 0)
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        closeView.setText(R.string.p_appbrand_task_close)
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            hide()
            floatButton.resumeAppBrand()
        }
        closeView.setOnClickListener {
            hide()
            floatButton.dismissAndFinishTarget()
        }
        visibility = GONE
    }

    fun setBundle(bundle: Bundle) {
        nameView.text = bundle.getString(NAME)
        Glide.with(context.applicationContext).load(bundle.getString(ICON))
            .apply(RequestOptions().circleCrop().placeholder(R.drawable.p_appbrand_default_float_icon))
            .into(iconView)
    }

    /** Shows the card just below the float button, whose screen position is given. */
    fun show(location: IntArray) {
        (layoutParams as? WindowManager.LayoutParams)?.let {
            it.y = location[1] - floatButton.statusBarHeight + floatButton.height
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(this, it)
        }
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            hide()
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {

        fun create(floatButton: FloatButton): AppBrandTaskView {
            val view = AppBrandTaskView(floatButton)
            floatButton.bundle?.let { view.setBundle(it) }
            val params = WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            params.format = PixelFormat.RGBA_8888
            params.gravity = Gravity.TOP or Gravity.START
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            (floatButton.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
            return view
        }
    }
}
