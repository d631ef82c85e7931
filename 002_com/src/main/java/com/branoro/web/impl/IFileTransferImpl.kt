/*
 * Serves file uploads over an AIDL binder: upload starts one multipart request per file through
 * the gotev upload service, cancel stops uploads and query reports their state as JSON. The shared
 * state is three maps: file string to upload id, upload id to latest UploadInfo, and upload id to
 * a status string that moves from waiting to uploading and then to finish, error or canceled.
 * Results reach the caller through an IPluginCallback held by a cached UploadCallbackDelegate,
 * whose library callbacks write into the same maps that query reads. A file missing on disk under
 * an absolute path gets no real upload and shows up only under a synthetic id with status error.
 */
package com.branoro.web.impl

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.loader.content.CursorLoader
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.plugin.IPluginCallback
import com.branoro.web.IFileTransfer
import java.io.File
import net.gotev.uploadservice.MultipartUploadRequest
import net.gotev.uploadservice.ServerResponse
import net.gotev.uploadservice.UploadInfo
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.UploadStatusDelegate
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IFileTransferImpl(private val context: Context) : IFileTransfer.Stub() {
    private val pathUploadIdMap = HashMap<String, String>()
    /**
     * Filled only by delegate callbacks, so an upload that has not yet reported progress or an
     * outcome has no entry here.
     */
    private val uploadIdUploadInfoMap = HashMap<String, UploadInfo>()
    /**
     * Status per upload id: waiting, uploading, finish, error or canceled.
     */
    private val uploadIdStatusMap = HashMap<String, String>()
    /**
     * Cached so that repeated uploads with the same callback share one delegate.
     */
    private var statusDelegate: UploadCallbackDelegate? = null

    init {
        // Gives the upload library this app's package as its namespace before any upload request
        // is built.
        UploadService.NAMESPACE = context.packageName
    }

    /**
     * Resolves a content uri to a file path through MediaStore's DATA column; if any step throws,
     * for example with no cursor or no row, the exception is logged and uri.path is returned
     * instead.
     */
    private fun getAbsoluteImagePath(context: Context, uri: Uri): String? {

        var cursor: Cursor? = null
        val proj = arrayOf(MediaStore.Images.Media.DATA)

        val loader = CursorLoader(context, uri, proj, null, null, null)

        // loadInBackground runs the query synchronously on the calling thread.
        cursor = loader.loadInBackground()

        try {
            val column_index = cursor!!.getColumnIndex(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()

            return cursor.getString(column_index)
        } catch (e: Exception) {
            MLog.e("getAbsoluteImagePath error:" + e.message)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }

        return uri.path
    }

    /**
     * Reverse lookup despite the variable names: walks pathUploadIdMap and returns the file string
     * whose upload id equals the argument, or null if none does.
     */
    private fun findUploadIdByPath(path: String): String? {
        val keySet = pathUploadIdMap.keys
        val it = keySet.iterator()
        while (it.hasNext()) {
            val uploadId = it.next()
            val filePath = pathUploadIdMap[uploadId]
            if (TextUtils.equals(filePath, path)) {
                return uploadId
            }
        }
        return null
    }

    private fun obtainStatusDelegate(callback: IPluginCallback?): UploadStatusDelegate {
        // A new delegate is made only when none exists or the callback is a different object by
        // identity; the same callback reuses the cached one.
        if (statusDelegate == null || statusDelegate!!.getCallback() !== callback) {
            statusDelegate = UploadCallbackDelegate(callback)
        }
        statusDelegate!!.setCallback(callback)
        return statusDelegate!!
    }

    /**
     * A null array does nothing but still reports success; an empty array stops every upload in
     * the service, not only those started here; otherwise each listed string with an upload id has
     * that upload stopped.
     */
    @Throws(RemoteException::class)
    override fun cancel(filePathArray: Array<String>?, pluginCallback: IPluginCallback?) {
        try {
            if (filePathArray != null) {
                if (filePathArray.size == 0) {
                    UploadService.stopAllUploads()
                } else {
                    for (filePath in filePathArray) {
                        if (filePath != null) {
                            var uploadId = pathUploadIdMap[filePath]
                            if (!TextUtils.isEmpty(uploadId)) {
                                UploadService.stopUpload(uploadId!!)
                                // Only the path mapping is dropped; status and info stay,
                                // onCancelled later marks the id canceled, and query then lists it
                                // with no file because the reverse lookup no longer finds it.
                                pathUploadIdMap.remove(filePath)
                            }
                        }
                    }
                }
            }
            if (pluginCallback != null) {
                // Success is reported as soon as the stop requests are issued, not when the
                // uploads have actually stopped.
                pluginCallback.onSuccess(null)
            }
        } catch (e: Exception) {
            if (pluginCallback != null) {
                pluginCallback.onError(e.message)
            }
        }

    }

    /**
     * Replies with a JSON array string: first one object per upload with known UploadInfo (process
     * such as "42%", file and state), then one per id that has a status but no info, such as
     * waiting uploads or missing files.
     */
    @Throws(RemoteException::class)
    override fun query(pluginCallback: IPluginCallback?) {
        try {
            val jsonArray = JSONArray()
            val idKeys = uploadIdUploadInfoMap.keys
            val it = idKeys.iterator()
            while (it.hasNext()) {
                val uploadId = it.next()
                val info = uploadIdUploadInfoMap[uploadId]
                if (info != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("process", info.progressPercent.toString() + "%")
                    jsonObject.put("file", findUploadIdByPath(info.uploadId))
                    jsonObject.put("state", uploadIdStatusMap[info.uploadId])
                    jsonArray.put(jsonObject)
                }
            }
            // Second pass; synthetic ids such as "-123" from missing files only appear through
            // this loop.
            val validIdKeys = uploadIdStatusMap.keys
            val vit = validIdKeys.iterator()
            while (vit.hasNext()) {
                val uploadId = vit.next()
                if (!uploadIdUploadInfoMap.keys.contains(uploadId)) {
                    val jsonObject = JSONObject()
                    jsonObject.put("file", findUploadIdByPath(uploadId))
                    jsonObject.put("state", uploadIdStatusMap[uploadId])
                    jsonArray.put(jsonObject)
                }
            }

            if (pluginCallback != null) {
                pluginCallback.onSuccess(jsonArray.toString())
            }
        } catch (e: Exception) {
            if (pluginCallback != null) {
                pluginCallback.onError(e.message)
            }
        }

    }

    /**
     * params maps each file string to its multipart parameter name. Each file gets its own request
     * and its own error report, so the callback can get several onError calls while other files go
     * on; success for a file arrives later through the delegate, not from this method.
     */
    @Throws(RemoteException::class)
    override fun upload(url: String, params: Map<Any?, Any?>, pluginCallback: IPluginCallback?) {
        val files = params.keys
        for (filePath in files) {
            val file = filePath.toString()
            try {
                val bizName = params[file].toString()
                val request = MultipartUploadRequest(this.context, url)
                val realFile = file.replaceFirst("file://".toRegex(), "")
                var filePath: String? = realFile
                if (realFile.startsWith("content:")) {
                    val imageUri = Uri.parse(realFile)
                    filePath = getAbsoluteImagePath(context, imageUri)
                }
                // A null result from getAbsoluteImagePath makes this throw, and the catch reports
                // it as an error for this file.
                if (filePath!!.contains("?")) {
                    val index = filePath.indexOf("?")
                    filePath = filePath.substring(0, index)
                }

                if (!File(filePath).exists()) {
                    // Only absolute paths get the synthetic error entry; a missing relative path
                    // goes on to addFileToUpload, and any exception there lands in the catch
                    // below.
                    if (filePath.startsWith("/")) {
                        // The synthetic id is the negated hash of the original string, so hash 123
                        // gives "-123" and hash -7 gives "7". It is registered so that query
                        // reports the file with status error.
                        val uploadId = "" + file.hashCode() * -1
                        pathUploadIdMap[file] = uploadId
                        uploadIdStatusMap[uploadId] = "error"
                        val errorObj = JSONObject()
                        try {
                            errorObj.put("file", file)
                            errorObj.put("error", "文件不存在!")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        if (pluginCallback != null) {
                            pluginCallback.onError(errorObj.toString())
                        }
                        continue
                    }
                }

                // The access token is read when each request is built, and the library is allowed
                // up to 2 retries.
                val uploadId = request.addFileToUpload(filePath, bizName)
                        .addHeader("accessToken", MucSdk.accessToken())
                        .setDelegate(obtainStatusDelegate(pluginCallback)).setMaxRetries(2).startUpload()

                // A status that a delegate callback may already have written for this id is kept
                // rather than reset to waiting.
                if (!uploadIdStatusMap.containsKey(uploadId)) {
                    uploadIdStatusMap[uploadId] = "waiting"
                }
                // Recorded under the caller's original string, so cancel has to be given that same
                // string.
                pathUploadIdMap[file] = uploadId
            } catch (e: Exception) {
                if (pluginCallback != null) {
                    val errorObj = JSONObject()
                    try {
                        errorObj.put("file", file)
                        errorObj.put("error", e.message)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                    pluginCallback.onError(errorObj.toString())
                }
                Log.e("AndroidUploadService", e.message, e)
            }

        }
    }

    /**
     * Bridges library callbacks to the IPluginCallback, recording each event in the outer maps
     * before reporting it.
     */
    inner class UploadCallbackDelegate : UploadStatusDelegate {

        private var callback: IPluginCallback? = null

        constructor(callback: IPluginCallback?) {
            this.callback = callback
        }

        fun getCallback(): IPluginCallback? = callback

        fun setCallback(callback: IPluginCallback?) {
            this.callback = callback
        }

        override fun onProgress(context: Context?, uploadInfo: UploadInfo?) {
            if (uploadInfo != null) {
                // Progress only updates the maps; the callback is not told about progress.
                uploadIdUploadInfoMap[uploadInfo.uploadId] = uploadInfo
                uploadIdStatusMap[uploadInfo.uploadId] = "uploading"
            }
        }

        override fun onError(
            context: Context?,
            uploadInfo: UploadInfo?,
            serverResponse: ServerResponse?,
            exception: Exception?
        ) {
            if (uploadInfo == null) {
                return
            }

            MLog.e("MCFileTransfer onError:" + uploadInfo.uploadId + "," + uploadInfo.uploadRateString + "," + uploadInfo.progressPercent + "%")
            if (serverResponse != null) {
                MLog.e("MCFileTransfer onError response:" + serverResponse.bodyAsString)
            }
            if (exception != null) {
                MLog.e("MCFileTransfer onError Exception:" + exception.message)
            }
            uploadIdUploadInfoMap[uploadInfo.uploadId] = uploadInfo
            uploadIdStatusMap[uploadInfo.uploadId] = "error"

            // file comes from the reverse lookup by upload id and is null once cancel has removed
            // the path mapping.
            if (callback != null) {
                val errorObj = JSONObject()
                try {
                    errorObj.put("file", findUploadIdByPath(uploadInfo.uploadId))
                    if (serverResponse != null) {
                        errorObj.put("error", serverResponse.bodyAsString)
                    }
                    // When both a server response and an exception exist, the exception message
                    // overwrites the body under "error".
                    if (exception != null) {
                        errorObj.put("error", exception!!.message)
                    }
                } catch (e: JSONException) {
                    MLog.e(e)
                }

                callback!!.onError(errorObj.toString())
            }

        }

        override fun onCompleted(
            context: Context?,
            uploadInfo: UploadInfo?,
            serverResponse: ServerResponse?
        ) {
            if (uploadInfo == null) {
                return
            }
            MLog.i("MCFileTransfer onCompleted:" + uploadInfo.uploadId + "," + uploadInfo.uploadRateString + "," + uploadInfo.elapsedTimeString)
            MLog.i("MCFileTransfer onCompleted response:" + serverResponse!!.bodyAsString)
            uploadIdUploadInfoMap[uploadInfo.uploadId] = uploadInfo
            uploadIdStatusMap[uploadInfo.uploadId] = "finish"

            if (callback != null) {
                val callbackObj = JSONObject()
                try {
                    // The caller gets the server body under "callback", next to the original file
                    // string.
                    callbackObj.put("file", findUploadIdByPath(uploadInfo.uploadId))
                    callbackObj.put("callback", serverResponse!!.bodyAsString)
                } catch (e: JSONException) {
                    MLog.e(e)
                }

                callback!!.onSuccess(callbackObj.toString())
            }

        }

        /**
         * Records the canceled status and latest info but sends nothing to the callback; cancel
         * has already reported success.
         */
        override fun onCancelled(context: Context?, uploadInfo: UploadInfo?) {
            if (uploadInfo == null) {
                return
            }
            MLog.i("MCFileTransfer onCancelled" + uploadInfo.uploadId + "," + uploadInfo.uploadRateString + "," + uploadInfo.elapsedTimeString)
            uploadIdUploadInfoMap[uploadInfo.uploadId] = uploadInfo
            uploadIdStatusMap[uploadInfo.uploadId] = "canceled"
        }

    }

}
