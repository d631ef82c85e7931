/*
 * Validates a web page's request to preview a document and opens a native viewer activity for it.
 * execute reads type, url and title from the first argument object. It rejects unsupported types
 * with code 2 and addresses without an allowed scheme with code 1. Otherwise it launches the
 * activity and reports code 0 at once. The callback context is kept in a field, so
 * onActivityResult can signal success again when the viewer returns with REQUEST_DOC.
 */
package com.branoro.web.plugin

import android.content.Intent

import com.drarezo.http.result.Result

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

/**
 * <pre>
 *  在线文档查看插件支持 word/excel/ppt 等
 *
 *     param  type|url|title
 *     type 支持doc、docx、txt、xls、xlsx、ppt、pptx、pdf;
 *     url :支持http://、https://和file://三种形式，缓存需要下载到本地路径 url:"file:///storage/emulated/0/Tencent/QQfileRecv/1476156.doc";
 *     title : 文档标题
 * </pre>
 */
class MCDocumentViewerPlugin : CordovaPlugin() {

    @JvmField
    var mCallbackContext: CallbackContext? = null

    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray,
                         callbackContext: CallbackContext): Boolean {
        // This is stored before the action is checked, so every call overwrites it and only the
        // latest request hears from onActivityResult.
        mCallbackContext = callbackContext
        when (action) {
            METHOD_SHOW_DOCUMENT -> try {
                val type = args.getJSONObject(0).optString(EXTRA_TYPE)
                val path = args.getJSONObject(0).optString(EXTRA_URL)
                // The match is exact and case-sensitive: "PDF" or a missing type fails here.
                // Because type is checked first, a request with both a bad type and a bad URL gets
                // code 2.
                if (!SUPPORT_TYPE.contains(type)) {
                    val result = Result.empty<Any>()
                    result.setCode(2)
                    result.setMsg("不支持的文档类型")
                    callbackContext.error(result.toString())
                    return true
                }
                if (SUPPORT_PROTOCOL.none { path.startsWith(it) }) {
                    val result = Result.empty<Any>()
                    result.setCode(1)
                    result.setMsg("文档地址无效")
                    callbackContext.error(result.toString())
                    return true
                }
                val activity = cordova.activity
                val packageName = activity.packageName
                // For a package "com.example.app" this gives the action
                // "com.example.app.DocumentViewerActivity". If no activity handles it, the
                // exception is caught below and reported as an error.
                val start = Intent("$packageName$ACTION_NAME")
                start.putExtra(EXTRA_TYPE, type)
                // The address arrives under "url" but is passed on under the "path" key.
                start.putExtra(EXTRA_PATH, path)
                start.putExtra(EXTRA_TITLE, args.getJSONObject(0).optString(EXTRA_TITLE))
                cordova.startActivityForResult(this@MCDocumentViewerPlugin, start, REQUEST_DOC)
                // Success is reported as soon as the activity is started, not when the viewer
                // closes.
                val result = Result.empty<Any>()
                result.setCode(0)
                callbackContext.success(result.toString())
            } catch (e: Exception) {
                // This also catches a JSONException when the first element is missing or is not an
                // object.
                callbackContext.error(e.message)
            }
            else -> {
            }
        }
        // Unknown actions also return true, so Cordova never reports them as invalid.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // plugin.js result callback
        if (requestCode == REQUEST_DOC) {
            // resultCode and intent are ignored, so closing the viewer for any reason reports
            // plain success.
            mCallbackContext?.success()
        }
    }

    companion object {

        @JvmField
        val SUPPORT_TYPE = arrayOf("doc", "docx",
                "txt", "xls", "xlsx",
                "ppt", "pptx", "pdf")
        @JvmField
        val SUPPORT_PROTOCOL = arrayOf("http://", "https://", "file://")

        const val METHOD_SHOW_DOCUMENT = "previewWithFiles"
        const val ACTION_NAME = ".DocumentViewerActivity"
        const val REQUEST_DOC = 1
        const val EXTRA_TYPE = "type"
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_PATH = "path"
    }
}
