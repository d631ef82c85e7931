/*
 * Shows a minimized app-brand page as a floating icon button in a system overlay window. The
 * button can be dragged, snaps to the nearest side edge and saves its position. One shared
 * instance lives in the companion's floatButton: the companion's show reuses it, or builds it on
 * the application context, and then calls the instance's show. The instance's show stores the
 * page's bundle, loads the icon and, on the first call only, adds the window and creates the
 * AppBrandTaskView. A click opens that task view at the button's screen position, while dismiss
 * and destroy remove both windows and clear the shared reference.
 */
package com.drarezo.appbrand

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.RequiresPermission

import app.eventbus.stack.ActivityStack
import com.drarezo.statusbar.StatusBarHelper
import app.eventbus.analytics.EventTracker

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarezo.util.McPreferences
import com.branoro.wrap.R

import kotlin.jvm.JvmOverloads

class FloatButton(context: Context) : FrameLayout(context) {
    var iconView: ImageView
    /**
     * Extras of the app-brand page the button stands for; show reads appBrandIcon and appBrandUrl,
     * finishTargetActivity reads appBrandId and isSameAppBrandTarget reads identifier. While it is
     * null, resumeAppBrand and finishTargetActivity do nothing.
     */
    var bundle: Bundle? = null
    var mAppBrandTaskView: AppBrandTaskView? = null
    /**
     * Read once at construction, so these sizes keep the orientation in effect when the button was
     * created; they drive the default position, the edge background and the corner test.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
    private val screenHeight = context.resources.displayMetrics.heightPixels.toFloat()
    /**
     * Converts between the overlay window's y and raw screen y: added when placing the task view,
     * subtracted while dragging.
     */
    val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)
    /**
     * True while the target page is in front; visible then always hides the button.
     */
    private var mTargetResume = false

    init {
        iconView = ImageView(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val padding = context.resources.getDimensionPixelSize(R.dimen.mc_px_9)
        setPadding(padding, padding, padding, padding)
        elevation = context.resources.getDimension(R.dimen.mc_px_5)
        addView(iconView, layoutParams)
        isActivated = true
        // Starting background with all corners rounded; updateBackground swaps in a left or right
        // shape once the button is placed.
        setBackgroundResource(com.gedc.waychat.R.drawable.p_appbrand_float_item_round)
    }

    /**
     * Runs on the calling thread and clears the shared instance, so the next companion show builds
     * a fresh button.
     */
    private fun dismiss() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        windowManager?.removeView(this)
        windowManager?.removeView(mAppBrandTaskView)
        floatButton = null
        mAppBrandTaskView = null
    }

    fun onTargetResume() {
        mTargetResume = true
    }

    fun onTargetPause() {
        mTargetResume = false
    }

    /**
     * Posting to the main looper lets any thread call this; visible(true) still gives GONE while
     * mTargetResume is set.
     */
    fun visible(show: Boolean) {
        Handler(Looper.getMainLooper()).post {
            visibility = if (show && !mTargetResume) View.VISIBLE else View.GONE
        }
    }

    /**
     * Finishes the first stacked activity whose class matches the one returned for the stored
     * appBrandId, after marking its intent with "finish"; a missing id is looked up as an empty
     * string.
     */
    private fun finishTargetActivity() {
        val currentBundle = bundle ?: return
        val finishAppBrandId = currentBundle.getString("appBrandId") ?: ""
        val finishAppBrandClass = getAppBrandClass(finishAppBrandId)
        for (activity in ActivityStack.getActivities()) {
            if (activity.javaClass == finishAppBrandClass) {
                activity.intent.putExtra("finish", true)
                activity.finish()
                break
            }
        }
    }

    /**
     * JvmOverloads gives Java callers a variant with no argument.
     */
    @JvmOverloads
    fun resumeAppBrand(extra: Bundle? = null) {
        // Writes into the stored bundle itself, so fromFloatButton and any extra keys stay in it
        // for later calls.
        bundle?.apply {
            putBoolean("fromFloatButton", true)
            extra?.let { putAll(it) }
            AppBrandContentProvider.call(context, "openWebview", null, this)
        }
    }

    fun dismissAndFinishTarget() {
        finishTargetActivity()
        dismiss()
    }

    /**
     * Unlike dismiss, this runs on the main looper and skips removing the task view when there is
     * none.
     */
    fun destroy() {
        Handler(Looper.getMainLooper()).post {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            windowManager?.removeView(this)
            mAppBrandTaskView?.let { windowManager?.removeView(it) }
            mAppBrandTaskView = null
            floatButton = null
        }
    }

    /**
     * x is the window's left edge; with a screen width of 1080, x = 1020 is past 540, so the
     * right-side shape is chosen.
     */
    private fun updateBackground(x: Int) {
        //根据位置调整整体边框弧度
        if (x > screenWidth / 2) {
            setBackgroundResource(com.gedc.waychat.R.drawable.p_appbrand_float_item_right)
        } else {
            setBackgroundResource(com.gedc.waychat.R.drawable.p_appbrand_float_item_left)
        }
    }

    /**
     * The bundle must hold appBrandUrl and may hold appBrandIcon; a different URL from the current
     * one finishes the old target page first.
     */
    fun show(bundle: Bundle) {
        val iconUrl = bundle.getString("appBrandIcon")
        val appBrandUrl = bundle.getString("appBrandUrl")
        val configBundle = this.bundle

        //要显示的不是同一个应用则关闭原有应用
        configBundle?.let {
            // TextUtils.equals treats two nulls as equal, so two bundles that both lack a URL
            // count as the same page.
            if (!TextUtils.equals(it.getString("appBrandUrl"), appBrandUrl)) {
                finishTargetActivity()
            }
        }
        this.bundle = bundle
        mAppBrandTaskView?.setBundle(bundle)
        val options = RequestOptions().circleCrop()
            .placeholder(com.gedc.waychat.R.drawable.p_appbrand_default_float_icon)
        Glide.with(this).load(iconUrl).apply(options).into(iconView)
        //悬浮按钮点击
        setOnClickListener {
            mAppBrandTaskView?.let { taskView ->
                val intArray = IntArray(2)
                // The window's x and y, with y shifted down by the status bar, are handed over as
                // the button's screen position.
                intArray[0] = (it.layoutParams as WindowManager.LayoutParams).x
                intArray[1] = (it.layoutParams as WindowManager.LayoutParams).y + statusBarHeight
                taskView.show(intArray)
            }
        }
        //检查appBrand是否已经运行
        val isShow = windowToken != null && parent != null
        if (isShow) {
            visible(true)
            return
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.mc_px_56)
        layoutParams.height = layoutParams.width
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.gravity = Gravity.TOP or Gravity.START
        // Touches outside the button reach the windows below, and the button never takes key
        // focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        val preferences = McPreferences.newInstance("AppBrandUI", 2)
        // Default place is the right edge at mid-height; with a width of 1080 and a 168 px button,
        // x = 912.
        layoutParams.x = preferences.getInt("locationX", screenWidth.toInt() - layoutParams.width)
        layoutParams.y = preferences.getInt("locationY", screenHeight.toInt() / 2)
        windowManager.let { manager ->
            manager.addView(this, layoutParams)
            updateBackground(layoutParams.x)
            this.mAppBrandTaskView = AppBrandTaskView.create(this)
            //悬浮窗移动
            val touchListener = object : View.OnTouchListener {

                // Only pointer id 0 drives the drag; presses and releases from other fingers are
                // ignored.
                private fun isFirstPointer(event: MotionEvent): Boolean {
                    val pointerId = event.getPointerId(event.actionIndex)
                    return pointerId == 0
                }

                // startX and startY are the touch point inside the view, so rawX - startX keeps
                // the finger on the same spot of the button while it moves.
                private var startX = 0
                private var startY = 0
                private var finalMoveX = 0
                private var newTouchEvent: Boolean = true
                private var isMove = false
                private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
                private var vibrate = true
                private var startTime = 0L
                private val cornerSize = context.resources.getDimensionPixelSize(R.dimen.mc_px_165)

                // True when the point lies in the bottom-right square of cornerSize pixels.
                internal fun hitCorner(x: Float, y: Float): Boolean {
                    return x >= screenWidth - cornerSize && y >= screenHeight - cornerSize
                }

                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
                            if (isFirstPointer(event)) {
                                startX = event.x.toInt()
                                startY = event.y.toInt()
                                newTouchEvent = true
                                isMove = false
                                startTime = System.currentTimeMillis()
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (isFirstPointer(event)) {
                                val xDis = event.x - startX
                                val yDis = event.y - startY
                                // Until the finger passes the touch slop, false is returned and
                                // the view's own touch handling sees the move.
                                if (Math.abs(xDis) > mTouchSlop || Math.abs(yDis) > mTouchSlop) {//判断为移动事件
                                    setBackgroundResource(com.gedc.waychat.R.drawable.p_appbrand_float_item_round)
                                    layoutParams.x = (event.rawX - startX).toInt()
                                    layoutParams.y = (event.rawY - startY - statusBarHeight).toInt()
                                    manager.updateViewLayout(this@FloatButton, layoutParams)
                                    return true
                                }
                            }
                        }

                        MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                            // if 防止多指同时按下的问题
                            if (isFirstPointer(event)) {
                                // A press held longer than 100 ms counts as a move, and the
                                // release is consumed; a shorter press returns false so the view's
                                // own handling gets the release, where a click can fire.
                                isMove = (System.currentTimeMillis() - startTime) > 100
                                // Snaps by the button's centre; with a display width of 1080 and a
                                // 168 px button, x = 400 gives a centre of 484, which goes to 0,
                                // and x = 500 gives 584, which goes to 912.
                                var i = layoutParams.x + measuredWidth / 2
                                finalMoveX = if (i >= manager.defaultDisplay.width / 2) {//移动至右
                                    manager.defaultDisplay.width - measuredWidth
                                } else {//移动至左
                                    0
                                }
                                val animator = ValueAnimator.ofInt(layoutParams.x, finalMoveX)
                                    .setDuration(Math.abs(layoutParams.x - finalMoveX).toLong() / 2)
                                animator.addUpdateListener {
                                    layoutParams.x = it.animatedValue as Int
                                    manager.updateViewLayout(this@FloatButton, layoutParams)
                                }
                                animator.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator?) {}

                                    override fun onAnimationEnd(animation: Animator?) {
                                        updateBackground(layoutParams.x)
                                        // Saves the snapped position under the same preference
                                        // keys show reads on the next attach.
                                        val preferences = McPreferences.newInstance("AppBrandUI", 2)
                                        preferences.putInt("locationX", layoutParams.x)
                                        preferences.putInt("locationY", layoutParams.y)
                                    }

                                    override fun onAnimationCancel(animation: Animator?) {}

                                    override fun onAnimationStart(animation: Animator?) {}

                                })
                                animator.start()

                                return isMove
                            }
                        }
                    }
                    return false
                }
            }
            setOnTouchListener(touchListener)
        }
    }

    companion object {

        /**
         * Holds the instance built on the application context, so it can outlive the activity that
         * showed it.
         */
        @SuppressLint("StaticFieldLeak")
        internal var floatButton: FloatButton? = null

        @RequiresPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
        fun show(context: Context, bundle: Bundle): FloatButton {
            EventTracker.track("workplace_gesture_minimize_success", null)
            val mFloatButton = floatButton ?: FloatButton(context.applicationContext)
            mFloatButton.show(bundle)
            floatButton = mFloatButton
            return floatButton!!
        }

        fun getFloatButton(): FloatButton? = floatButton

        fun visible(isVisible: Boolean) {
            floatButton?.visible(isVisible)
        }

        /**
         * Triggers onCornerHit on the FloatCorner found in the page's root view, then finishes the
         * page; the shared button is not touched here.
         */
        fun showAndBindTarget(appBrand: AppBrandUI) {
            appBrand.swipeBackLayout
                ?.rootView
                ?.findViewById<FloatCorner>(com.gedc.waychat.R.id.p_appbrand_float_corner)
                ?.onCornerHit()
            appBrand.finish()
        }

        /**
         * Tags the page's swipe-back layout with false before removing the shared button's
         * windows.
         */
        fun hideAndUnbindTarget(appBrand: AppBrandUI) {
            appBrand.swipeBackLayout?.setTag(false)
            floatButton?.dismiss()
        }

        fun hideTaskView() {
            floatButton?.mAppBrandTaskView?.hide()
        }

        fun isSameAppBrandTarget(intent: Intent): Boolean {
            return isSameAppBrandTarget(intent, floatButton?.bundle)
        }

        /**
         * Matches when the URLs are equal, or when the intent has a non-empty identifier that
         * either appears as "identifier/" inside the target URL or equals the target's identifier.
         * For example, identifier "abc" matches a target URL ".../abc/index". A null bundle never
         * matches.
         */
        fun isSameAppBrandTarget(intent: Intent, bundle: Bundle?): Boolean {
            val appBrandUrl = intent.getStringExtra("appBrandUrl") ?: ""
            val appBrandIdentifier = intent.getStringExtra("identifier") ?: ""
            val targetAppBrandUrl = bundle?.getString("appBrandUrl")
            val targetAppBrandIdentifier = bundle?.getString("identifier") ?: ""
            return (targetAppBrandUrl != null && targetAppBrandUrl == appBrandUrl)
                    || (appBrandIdentifier.isNotEmpty() && ((targetAppBrandUrl != null && targetAppBrandUrl.contains(
                "$appBrandIdentifier/"
            )) || appBrandIdentifier == targetAppBrandIdentifier))
        }
    }
}
