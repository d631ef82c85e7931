package com.drarezo.app.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.drarezo.widget.McViewPager

/**
 * Takes the height of its tallest child page, but never less than an exact height it was offered. With
 * no pages, the height is 0.
 */
class WrapContentHeightViewPager : McViewPager {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var heightMeasureSpec = heightMeasureSpec
        // An exact offered height is the starting minimum. Children can only make the pager taller.
        var ht = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) View.MeasureSpec.getSize(heightMeasureSpec) else 0

        // 以最高的子页面高度作为自身高度
        if (adapter?.count ?: 0 > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Measuring with an UNSPECIFIED height lets each child report its full natural
                // height, so it is not clipped to the parent's size.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > ht) ht = h
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ht, View.MeasureSpec.EXACTLY)
        }else{
            // With a null adapter or zero pages, the pager collapses to zero height.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

}
