/*
 * Text view that sets its alpha to 0.6 while pressed and back to 1 otherwise. Every drawable state
 * change, including press and release, re-runs that check after the superclass has handled the
 * change.
 */
package com.branoro.luckymoney.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AlphaTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun changeDrawableState() {
        this.alpha = if (this.isPressed) 0.6F else 1f
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        this.changeDrawableState()
    }
}
