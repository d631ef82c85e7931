/*
 * Handles a file link by its MIME type. Documents whose mapped extension DocumentFragmentFactory
 * accepts open in an activity started by the action "<package>.DocumentViewerActivity", with type,
 * path and title extras. APK links, found by MIME type or an ".apk" suffix and served over https,
 * get an indefinite Snackbar. Its download action asks for storage permission and then queues the
 * file with DownloadManager into the public Downloads folder. Links of any other type, and APKs
 * not over https, get no response.
 */
package com.drarezo.util

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.util.Patterns
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.branoro.wrap.R
import com.tbruyelle.rxpermissions2.RxPermissions
import java.net.URL
import viewer.document.DocumentFragmentFactory

object WebFileHelper {
    @JvmStatic
    fun downloadFile(context: Activity, originalUrl: String?, url: String, mime: String) {
        // Maps the MIME type to an extension such as "pdf"; for any MIME type not in the table,
        // type is null and is passed on as is.
        val type = DOCUMENT_FILE_MIME[mime]
        val uri = Uri.parse(url)
        if (DocumentFragmentFactory.isSupportedExtension(type)) {
            val intent = Intent(context.packageName + ".DocumentViewerActivity")
            intent.putExtra("type", type)
            intent.putExtra("path", url)
            // Title is the URL's last path segment, for example "report.pdf" for the path
            // /files/report.pdf.
            intent.putExtra("title", uri.lastPathSegment)
            context.startActivity(intent)
            // Returning here keeps a supported document out of the APK branch.
            return
        }
        if (mime == "application/vnd.android.package-archive" || url.endsWith(".apk")) {
            // Exceptions thrown while building or showing the Snackbar are caught and dropped; the
            // action's click handler runs later, outside this block.
            runCatching {
                if (url.startsWith("https")) {
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        uri.lastPathSegment ?: "", Snackbar.LENGTH_INDEFINITE
                    ).setTextColor(Color.WHITE)
                        .setAction(
                            R.string.download
                        ) {
                            // Permission is requested only when the user taps the action, not when
                            // the Snackbar appears.
                            RxPermissions(context).request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).subscribe { aBoolean ->
                                if (aBoolean) {
                                    val manager = context.getSystemService(
                                        Context.DOWNLOAD_SERVICE
                                    ) as DownloadManager?
                                    val request = DownloadManager.Request(Uri.parse(url))
                                    // The notification stays visible during the download and after
                                    // it completes.
                                    request.setNotificationVisibility(
                                        DownloadManager.Request
                                            .VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                                    )
                                    request.setMimeType(mime)
                                    // The URL's last path segment becomes the file name in the
                                    // public Downloads folder.
                                    request.setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS,
                                        uri.lastPathSegment
                                    )
                                    // If the download service is unavailable, nothing is queued
                                    // and the user gets no message.
                                    manager?.enqueue(request)
                                } else {
                                    // Shown when storage permission is denied.
                                    Toast.makeText(
                                        context,
                                        R.string.permission_storage_failed,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Lookup uses the exact MIME string, so a value carrying parameters such as "text/plain;
     * charset=utf-8" finds no extension.
     */
    private val DOCUMENT_FILE_MIME = hashMapOf(
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "application/vnd.ms-excel" to "xls",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
        "application/pdf" to "pdf",
        "text/plain" to "txt"
    )

    private fun getDomain(url: String): String {
        var host = URL(url).host
        if (!Patterns.IP_ADDRESS.matcher(host).find()) {
            val split = host.split("\\.".toRegex()).toTypedArray()
            if (split.size > 2) {
                host = split[split.size - 2] + "." + split[split.size - 1]
            }
        }
        return host
    }
}
