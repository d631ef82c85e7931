package com.branoro.brcode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The frame the code is to be held in: a square for QR codes, a wide low box for barcodes.
 */
class ScanBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    var isBarcode = false
        private set

    fun setIsBarcode(barcode: Boolean) {
        isBarcode = barcode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = minOf(width, height) * 0.7f
        val boxHeight = if (isBarcode) side / 2 else side
        val left = (width - side) / 2
        val top = (height - boxHeight) / 2
        canvas.drawRect(left, top, left + side, top + boxHeight, paint)
    }
}
