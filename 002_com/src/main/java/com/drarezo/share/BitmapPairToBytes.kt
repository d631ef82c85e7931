/*
 * Compresses a pair of bitmaps to JPEG bytes, putting the first at quality 100 into index 0 and
 * the second at quality 60 into index 1. One stream serves both, so it is reset in between.
 */
package com.drarezo.share

import android.graphics.Bitmap
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream

internal object BitmapPairToBytes : Function<Pair<Bitmap, Bitmap>, Array<ByteArray>> {

    override fun apply(item: Pair<Bitmap, Bitmap>): Array<ByteArray> {
        return Array(2) {
            ByteArray(0)
        }.also { bytes ->
            ByteArrayOutputStream().run {
                item.first.compress(Bitmap.CompressFormat.JPEG, 100, this)
                bytes[0] = toByteArray()
                val b = this
                b.reset()
                item.second.compress(Bitmap.CompressFormat.JPEG, 60, b)
                bytes[1] = b.toByteArray()
            }
        }
    }
}
