/*
 * Looks up a MIME type from a URL's file extension through Android's MimeTypeMap, and returns null
 * when the type is unknown.
 */
package app.chat

import android.webkit.MimeTypeMap

object MimeUtils {
    @JvmStatic
    fun getMimeType(url: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
