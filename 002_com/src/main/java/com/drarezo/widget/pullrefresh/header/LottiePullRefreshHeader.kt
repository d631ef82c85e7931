/*
 * Shows a Lottie animation above a line of status text as a pull-to-refresh header for
 * SmartRefreshLayout. The constructor reads the animation resource, its size, the state texts, the
 * text style and the finish delay from styled attributes, then adds the animation above the text.
 * While the user drags, onMoving moves the animation frame with the drag; onStartAnimator plays it
 * in a loop, and onFinish stops it, shows the success or failure text and returns how long the
 * header stays open. onStateChanged swaps the text for the pull-down, release and refreshing
 * states.
 */
package com.drarezo.widget.pullrefresh.header

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.airbnb.lottie.LottieAnimationView
import com.drarezo.ui.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 基于lottie动画的下拉刷新头
 *
 * 主要功能：
 * 1. 提供美观的下拉刷新动画，支持自定义Lottie动画资源
 * 2. 根据不同刷新状态显示相应的提示文本
 * 3. 支持自定义动画尺寸、文本样式和显示时间
 * 4. 实现RefreshHeader接口，与SmartRefreshLayout无缝集成
 */
class LottiePullRefreshHeader : LinearLayoutCompat, RefreshHeader {
    /** 头部文本视图 */
    private val mHeaderText = AppCompatTextView(context)
    /** Lottie动画视图 */
    private val mAnimView = LottieAnimationView(context)
    
    /** 下拉提示文本 */
    private var mPullDownText: String? = null
    /** 刷新中提示文本 */
    private var mRefreshingText: String? = null
    /** 释放提示文本 */
    private var mReleaseText: String? = null
    /** 刷新成功提示文本 */
    private var mSuccessText: String? = null
    /** 刷新失败提示文本 */
    private var mFailedText: String? = null
    /** 刷新完成后头部显示时间 */
    private var mFinishDelay = 0

    /**
     * Goes through the two-argument constructor, so a header built in code also gets the theme's
     * lottiePullRefreshHeaderStyle.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Passes R.attr.lottiePullRefreshHeaderStyle as the default style attribute, so a theme can
     * style every header without attributes on each view.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.lottiePullRefreshHeaderStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        orientation = VERTICAL

        // defStyleRes is 0, so values come only from the XML attributes and the theme style
        // attribute.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LottiePullRefreshHeader, defStyleAttr, 0)
        // Looping is set only together with a resource, so playAnimation in onStartAnimator
        // repeats until onFinish cancels it; without a resource there is nothing to play.
        if (ta.hasValue(R.styleable.LottiePullRefreshHeader_lottie_rawRes)) {
            mAnimView.setAnimation(ta.getResourceId(R.styleable.LottiePullRefreshHeader_lottie_rawRes, 0))
            mAnimView.setRepeatCount(ValueAnimator.INFINITE)
        }
        // Width and height fall back to 0 px, so the animation takes no space unless both
        // attributes are given.
        val width = ta.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_lottie_width, 0)
        val height = ta.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_lottie_height, 0)
        // getString returns null for unset attributes, and a null text clears the text view when
        // that state arrives.
        mPullDownText = ta.getString(R.styleable.LottiePullRefreshHeader_pullDownText)
        mRefreshingText = ta.getString(R.styleable.LottiePullRefreshHeader_refreshingText)
        mReleaseText = ta.getString(R.styleable.LottiePullRefreshHeader_releaseText)
        mSuccessText = ta.getString(R.styleable.LottiePullRefreshHeader_successText)
        mFailedText = ta.getString(R.styleable.LottiePullRefreshHeader_failedText)

        val ttShow = ta.getBoolean(R.styleable.LottiePullRefreshHeader_showText, true)
        val ttColor = ta.getColor(R.styleable.LottiePullRefreshHeader_android_textColor, Color.BLACK)
        // The fallback of 36 is raw pixels, and it is applied with COMPLEX_UNIT_PX below, so it is
        // not scaled by density or font settings.
        val ttSize = ta.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_android_textSize, 36)
        mFinishDelay = ta.getInteger(R.styleable.LottiePullRefreshHeader_finishDelay, 500)
        // Recycled only after every read; the TypedArray must not be used after this.
        ta.recycle()

        // Added first so the animation sits above the text in the vertical layout.
        addView(mAnimView, LayoutParams(width, height))
        addView(mHeaderText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // GONE rather than INVISIBLE, so hidden text takes no space and the header is only as tall
        // as the animation.
        mHeaderText.visibility = if (ttShow) VISIBLE else GONE
        mHeaderText.setTextColor(ttColor)
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ttSize.toFloat())
    }

    override fun getView(): View {
        return this //真实的视图就是自己，不能返回null
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate //指定为平移，不能null
    }

    /**
     * Primary colors sent by the layout are ignored; colors come only from the attributes.
     */
    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // percent is the drag offset over the header height, so dragging 60 px of a 120 px header
        // gives 0.5 and shows the middle of the animation, making the frame follow the finger.
        mAnimView.setProgress(percent)
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        mAnimView.playAnimation()
    }

    /**
     * Cancelling ends the infinite loop started in onStartAnimator; the text set here stays
     * visible while the header closes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        mAnimView.cancelAnimation()
        if (success) {
            mHeaderText.text = mSuccessText
        } else {
            mHeaderText.text = mFailedText
        }
        return mFinishDelay//延迟指定毫秒数之后再弹回
    }

    /**
     * Only the text changes here, because the animation is driven by onMoving, onStartAnimator and
     * onFinish. States not listed, such as the finishing ones, leave the text as it is.
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        //传入：旧状态、新状态
        when (newState) {
            // None is grouped with pull-down, so once the header is back at rest it already shows
            // the pull-down hint for the next drag.
            RefreshState.PullDownToRefresh, RefreshState.None ->                 //显示下拉刷新
                mHeaderText.text = mPullDownText
            RefreshState.Refreshing ->                 //显示正在刷新
                mHeaderText.text = mRefreshingText
            RefreshState.ReleaseToRefresh ->                 //显示释放刷新
                mHeaderText.text = mReleaseText
            else -> {
            }
        }
    }
}
