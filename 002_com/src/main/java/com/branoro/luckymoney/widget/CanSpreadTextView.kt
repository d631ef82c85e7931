/*
 * Text view that can collapse long text to a set number of lines and expand it again on click.
 * setText(text, line) stores the text and line count, measures the full single-line text width,
 * then posts a check that runs once the view has a width. Text that fits is shown plainly. Longer
 * text sets isNeedSpread and is shown through retract(). After that, each click swaps between
 * retract() and spread(), and both end the text with an arrow image.
 */
package com.branoro.luckymoney.widget

import android.content.Context
import android.graphics.Rect
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.span.CenteredImageSpan
import com.branoro.luckymoney.R

/**
 * 可展开，收回多余的文字段落
 *
 * 调用setText(text, line)展示指定行数数据，默认收回状态
 */

class CanSpreadTextView : AppCompatTextView {

    /**
     * Delegating to the two-argument constructor ensures the click listener is always installed.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle) {
        this.setOnClickListener {
            if (this.isNeedSpread) {
                if (this.isSpread) {
                    retract()
                } else {
                    spread()
                }
            }
        }
    }

    /**
     * 是否需要展开功能
     */
    var isNeedSpread = false

    /**
     * 是否处于展开状态
     */
    var isSpread = false

    /**
     * 原始文字行数
     */
    var originLine = 0

    /**
     * 原始文字
     */
    var originText: CharSequence = ""

    /**
     * 小箭头尺寸
     */
    private var imgW = resources.getDimension(R.dimen.mc_px_14).toInt()
    private var imgH = resources.getDimension(R.dimen.mc_px_8).toInt()

    /**
     * text的真实总长度
     */
    private var txtW = 0

    /**
     * 以收缩状态启动
     */
    fun setText(text: CharSequence, line: Int) {
        // 判断设置的行数和文字是否有效
        if (text.isEmpty() || line < 1) return
        originText = text
        originLine = line
        // 判断可展开，真实文字宽度是否大于设定行数*控件宽度
        val textStr = text.toString()
        val rect = Rect()
        paint.getTextBounds(textStr, 0, textStr.length, rect)
        txtW = rect.width()
        // Posting defers the check until after layout. If width is still 0 when the runnable runs,
        // nothing is shown and isNeedSpread stays false.
        post(object : Runnable {
            override fun run() {
                if (width > 0) {
                    if (txtW < width * originLine) {
                        // 文字比设定的短
                        super@CanSpreadTextView.setText(text)
                    } else {
                        this@CanSpreadTextView.isNeedSpread = true
                        // 展开功能
                        retract()
                    }
                }
            }

        })
    }

    /**
     * 收回状态
     */
    private fun retract() {
        isSpread = false
        maxLines = originLine
        // setLines fixes the height at originLine lines, not just the upper bound.
        setLines(maxLines)

        // 通过测量文字的宽度可以知道文字影响所占的行数
        val textWidth = Rect()
        paint.getTextBounds(" ... ", 0, 5, textWidth)  // 收起部分占用的行长度
        // If the view is 300 wide with two lines and the arrow, " ... " and the mc_px_70 reserve
        // measure 14, 20 and 70 px, this gives 600 - 14 - 20 - 70 = 496 px.
        val limitW = originLine * width - imgW - textWidth.width() - resources.getDimension(R.dimen.mc_px_70).toInt()  // 预留出来显示的位置
        // Laying the text out at limitW as one wide line makes getLineEnd(0) the count of
        // characters that fit across all the collapsed lines combined.
        val trueW = StaticLayout(originText, paint, limitW, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false).getLineEnd(0)

        val shortTxt = originText.subSequence(0, trueW).toString() + " ... X"
        val shortSpan = SpannableString(shortTxt)
        val arrDown = resources.getDrawable(R.drawable.lm_ic_arrow_down)
        arrDown.setBounds(0, 0, imgW, imgH)
        // The image span covers only the trailing "X", so the arrow is drawn in its place.
        shortSpan.setSpan(CenteredImageSpan(arrDown), shortSpan.length - 1, shortSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        super.setText(shortSpan)
    }

    /**
     * 展开状态
     */
    private fun spread() {
        isSpread = true
        // Int.MAX_VALUE removes the line cap so the full text plus arrow can grow the view.
        maxLines = Int.MAX_VALUE
        val longTxt = "$originText X"
        val longSpan = SpannableString(longTxt)
        val arrUp = resources.getDrawable(R.drawable.lm_ic_arrow_up)
        arrUp.setBounds(0, 0, imgW, imgH)
        longSpan.setSpan(CenteredImageSpan(arrUp), longSpan.length - 1, longSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        super.setText(longSpan)
    }
}
