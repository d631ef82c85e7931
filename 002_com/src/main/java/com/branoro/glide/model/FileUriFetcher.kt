/*
 * Turns a file or content URI into a local File for Glide. File URIs map straight to their path.
 * Content URIs are copied into the external cache directory under the provider's display name, and
 * that copy is returned. The copy stays in place afterwards, since close does nothing.
 */
package com.branoro.glide.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.load.data.LocalUriFetcher
import com.bumptech.glide.load.engine.GlideException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class FileUriFetcher(private val context: Context, uri: Uri?) : LocalUriFetcher<File>(context.contentResolver, uri) {

    @Throws(FileNotFoundException::class)
    override fun loadResource(uri: Uri?, contentResolver: ContentResolver?): File {
        if (uri == null || uri.path == null){
            throw GlideException("Can not resolver $uri")
        }
        return if (ContentResolver.SCHEME_FILE == uri.scheme) {
            File(uri.path!!)
        } else if (contentResolver == null) {
            throw GlideException("Can not resolver $uri")
        } else {
            val fileUri = contentResolver.query(uri, displayNameProjection, null, null, null)?.use{ uriCursor ->
                uriCursor.moveToFirst()
                // Only the last path segment of the display name is kept, e.g. a/b.jpg becomes
                // b.jpg.
                val displayName = File(uriCursor.getString(uriCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))).name
                val file = File(context.externalCacheDir, displayName)
                val cacheDir = (context.externalCacheDir ?: File("")).canonicalFile
                // Rejects names whose canonical target lies outside the cache directory; e.g. a
                // display name of .. resolves to the cache's parent and throws.
                if (file.canonicalFile.parentFile != cacheDir) {
                    throw GlideException("Can not resolver $uri")
                }
                // The data is written to name.tmp and renamed afterwards, so the target name only
                // appears once the copy is complete; an older file with that name is deleted just
                // before the rename.
                val tempFile = File(context.externalCacheDir, "$displayName.tmp")
                contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output)
                    }
                }
                if (file.exists()) {
                    file.delete()
                }
                tempFile.renameTo(file)
                file
            } ?: throw GlideException("Can not resolver $uri")
            fileUri
        }
    }

    override fun close(data: File?) {

    }

    override fun getDataClass(): Class<File> {
        return File::class.java
    }

    companion object {

        val displayNameProjection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)
    }
}
