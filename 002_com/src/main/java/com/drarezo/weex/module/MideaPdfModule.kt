/*
 * Opens the app's PDF pager activity for a list of titled URLs sent from JS and answers the
 * callback when that activity returns. showPdf copies the entries into parallel title and URL
 * arrays, starts the activity with REQUEST_PDF and keeps the callback. onActivityResult then
 * answers it with an empty success for any result code.
 */
package com.drarezo.weex.module

import android.app.Activity
import android.content.Intent

import com.alibaba.fastjson.JSONArray
import com.drarezo.log.MLog
import com.drarezo.weex.WXErrorResult
import com.drarezo.weex.WXSuccessResult
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

class MideaPdfModule : WXModule() {
    var showPdfJSCallback: JSCallback? = null
    /**
     * Limits how many pages are passed to the pager.
     */
    private val MAX_PAGE_SIZE = 500
    private val REQUEST_PDF = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code counts as success once a callback has been kept.
        if (showPdfJSCallback != null && requestCode == REQUEST_PDF){
            showPdfJSCallback?.invoke(WXSuccessResult())
        }
    }

    @JSMethod
    fun showPdf(args: JSONArray?, jsCallback: JSCallback?) {
        // With null args, nothing is launched and jsCallback is never invoked.
        if (args == null) return
        try {
            val arrTitleName: MutableList<String> = ArrayList(args.size)
            val arrTitleUrl: MutableList<String> = ArrayList(args.size)
            var i = 0
            // For example, 600 entries give 500 titles and 500 URLs.
            while (i < args.size && i < MAX_PAGE_SIZE) {
                val titleJsonObject = args.getJSONObject(i)
                arrTitleName.add(titleJsonObject.getString("title"))
                arrTitleUrl.add(titleJsonObject.getString("url"))
                i++
            }
            // The pager is found by an action name built from the package name.
            val intent = Intent(mWXSDKInstance.context.packageName + ".PdfPagerActivity")
            intent.putExtra("titleArray", arrTitleName.toTypedArray())
            intent.putExtra("urlArray", arrTitleUrl.toTypedArray())
            (mWXSDKInstance.context as Activity).startActivityForResult(intent, REQUEST_PDF)
            // The callback is kept only after the launch succeeds, so a failed launch reports its
            // error only through the catch block.
            showPdfJSCallback = jsCallback
        } catch (e: Exception) {
            MLog.e(e)
            // Entries that are not objects, or a context that is not an Activity, end here as an
            // error result.
            jsCallback?.invoke(WXErrorResult(e.message))
        }
    }
}
