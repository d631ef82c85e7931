package com.branoro.brcode.activity

import android.content.Context
import android.graphics.Bitmap
import com.branoro.brcode.result.AnalyzeCallback

/**
 * A scanner screen: it decodes the camera, a picture or a file, and reports to its AnalyzeCallback.
 */
interface ScanFragment {
    fun decodeBitmap(context: Context, bitmap: Bitmap)
    fun decodeFile(context: Context, filePath: String)
    fun setAnalyzeCallback(analyzeCallback: AnalyzeCallback?)
    /** true: scan one-dimensional barcodes; false: QR codes. */
    fun setScanMode(barcode: Boolean)
}
