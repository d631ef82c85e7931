package com.branoro.brcode.result

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import com.google.zxing.Result

/**
 * Hears what a ScanFragment found, and takes part in the fragment's life: its view, its activity
 * results (true when handled) and its end.
 */
interface AnalyzeCallback {
    /** bitmap is null for a live camera result. */
    fun onAnalyzeSuccess(bitmap: Bitmap?, result: Result)
    fun onAnalyzeFailed(bitmap: Bitmap?)
    fun onViewCreated(fragment: Fragment, view: View)
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?): Boolean
    fun onDestroy()
}
