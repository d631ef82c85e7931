/*
 * Draws an ImageSpan's drawable centred vertically on the text line, instead of using the base
 * alignment.
 */
package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan : ImageSpan {

    constructor(drawable: Drawable) : super(drawable)

    constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment)

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val fontMetrics = paint.fontMetrics
        // This is the text's vertical midpoint minus the drawable's midpoint. For y=100,
        // ascent=-30, descent=10 and bounds 0..40, that is (70+110)/2 - 20 = 70.
        val transY =
            (y + fontMetrics.ascent + y + fontMetrics.descent) / 2 - (drawable.bounds.bottom + drawable.bounds.top) / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
