package app.core.serviceno.span

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/**
 * Shows a drawable (at its bounds) in place of the spanned text; with none, an empty space.
 */
class DrawableSpan(private val drawable: Drawable?) : DynamicDrawableSpan(ALIGN_BASELINE) {
    override fun getDrawable(): Drawable = drawable ?: ColorDrawable(0)
}
