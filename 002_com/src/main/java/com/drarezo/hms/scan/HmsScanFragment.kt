/*
 * Wraps the HMS scan kit's RemoteView camera scanner in a Fragment that implements ScanFragment,
 * and turns HMS results into ZXing Result objects for an AnalyzeCallback. onViewCreated builds the
 * RemoteView, puts it beneath the layout's other children and wires the torch checkbox. The
 * Fragment lifecycle methods then forward to the RemoteView. Live scans arrive in onResult, which
 * beeps, pauses continuous scanning and reports the first result; decodeBitmap and decodeFile
 * handle still images through ScanUtil. setAnalyzeCallback must run before onViewCreated for the
 * callback to receive its view hook.
 */
package com.drarezo.hms.scan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.drarezo.util.BitmapUtils
import com.meicoud.hms.scan.R
import com.branoro.brcode.activity.ScanFragment
import com.branoro.brcode.result.AnalyzeCallback
import com.branoro.brcode.view.ScanBoxView
import app.core2.scan.feedback.BeepManager
import java.io.File

class HmsScanFragment : Fragment(), ScanFragment, OnResultCallback {
    private var mRemoteView: RemoteView? = null
    private var mBeepManager: BeepManager? = null
    private var mAnalyzeCallback: AnalyzeCallback? = null
    /**
     * Only onResult changes this, and only to true; once set, later live results are dropped.
     */
    private var mPauseContinuouslyScan = false
    override fun decodeBitmap(context: Context, bitmap: Bitmap) {
        val results = ScanUtil.decodeWithBitmap(context.applicationContext, bitmap, HmsScanAnalyzerOptions.Creator().create())
        // Only the first decoded code is used; a null or empty result array leads to
        // onAnalyzeFailed.
        val hmsScanResult = results?.getOrNull(0)
        val rawData = hmsScanResult?.originalValue
        val rawType = hmsScanResult?.scanType
        if (!rawData.isNullOrEmpty()) {
            // Every scan type other than QR code is reported as CODABAR, so a decoded EAN-13, for
            // example, reaches the callback labelled CODABAR.
            var zxingType: BarcodeFormat = BarcodeFormat.CODABAR
            when (rawType) {
                HmsScanBase.QRCODE_SCAN_TYPE -> {
                    zxingType = BarcodeFormat.QR_CODE
                }
            }
            // The ZXing Result carries only the text and format; its raw bytes and result points
            // are null.
            mAnalyzeCallback?.onAnalyzeSuccess(bitmap, com.google.zxing.Result(rawData, null, null, zxingType))
        } else mAnalyzeCallback?.onAnalyzeFailed(bitmap)
    }

    override fun decodeFile(context: Context, filePath: String) {
        val bitmap = BitmapUtils.decodeFile(File(filePath), 1920)
        // Reuses decodeBitmap, so file decoding reports success and failure through the same
        // callback.
        decodeBitmap(context, bitmap)
    }

    override fun setAnalyzeCallback(analyzeCallback: AnalyzeCallback?) {
        mAnalyzeCallback = analyzeCallback
    }

    override fun setScanMode(barcode: Boolean) {
        // requireView throws if the view is not created yet, so this works only between
        // onCreateView and onDestroyView.
        requireView().findViewById<ScanBoxView>(R.id.scan_box_view)?.setIsBarcode(barcode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called only when a callback exists and returns false; with no callback the
        // result goes unhandled.
        if (mAnalyzeCallback?.onActivityResult(this, requestCode, resultCode, data) == false) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a RelativeLayout, because onViewCreated casts the view to one.
        return inflater.inflate(R.layout.hms_fragment_qrcode, container, false)
    }

    override fun onDestroyView() {
        mBeepManager?.close()
        mRemoteView?.onDestroy()
        mAnalyzeCallback?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        mRemoteView?.onPause()
    }

    override fun onResult(results: Array<HmsScan>?) {
        synchronized(mPauseContinuouslyScan) {
            // Once a result has been reported, further frames are ignored until the fragment is
            // recreated.
            if (!mPauseContinuouslyScan) {
                //获得扫描结果

                val obj: HmsScan = results?.getOrNull(0) ?: return

                val rawData = obj.originalValue
                val rawType = obj.scanType
                if (!rawData.isNullOrEmpty()) {
                    // 报告识别结果
                    if (isAdded) mBeepManager?.playFeedback()
                    var zxingType: BarcodeFormat = BarcodeFormat.CODABAR
                    when (rawType) {
                        HmsScanBase.QRCODE_SCAN_TYPE -> {
                            zxingType = BarcodeFormat.QR_CODE
                        }
                    }
                    // The flag is set before pausing and reporting, so a result that arrives
                    // during the callback is dropped.
                    mPauseContinuouslyScan = true
                    mRemoteView?.pauseContinuouslyScan()
                    // Camera frames supply no bitmap, so null is passed where decodeBitmap passes
                    // the image.
                    mAnalyzeCallback?.onAnalyzeSuccess(null, com.google.zxing.Result(rawData, null, null, zxingType))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mBeepManager?.resume()
        mRemoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        mRemoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mRemoteView?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the fragment is not attached to an activity.
        mBeepManager = BeepManager(activity ?: throw NullPointerException())
        mRemoteView = RemoteView.Builder()
                .setContext(activity)
                .setFormat(0)
                .build()
        mRemoteView?.onCreate(savedInstanceState)
        mRemoteView?.setOnResultCallback(this)
        (view as RelativeLayout).addView(mRemoteView, 0)
        // The checked value is ignored, and each change toggles the light, so the box matches the
        // torch only if both start in the same state.
        requireView().findViewById<CheckBox>(R.id.torch_btn)?.setOnCheckedChangeListener { _, _ -> mRemoteView?.switchLight() }
        mAnalyzeCallback?.onViewCreated(this, view)
    }
}
