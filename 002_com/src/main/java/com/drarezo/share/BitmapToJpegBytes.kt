/*
 * Compresses one bitmap to JPEG at quality 100 and returns the bytes, for use as an RxJava map
 * step.
 */
package com.drarezo.share

import android.graphics.Bitmap
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream

internal object BitmapToJpegBytes : Function<Bitmap, ByteArray> {
    override fun apply(it: Bitmap): ByteArray {
        return ByteArrayOutputStream().run {
            it.compress(Bitmap.CompressFormat.JPEG, 100, this)
            toByteArray()
        }
    }
}
