/*
 * Claims Uri models with the file or content scheme and hands each one to a FileUriFetcher keyed
 * by the URI. Other schemes, such as http, are left to other loaders.
 */
package com.branoro.glide.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.util.Collections

class FileUriLoader(private val context: Context) : ModelLoader<Uri, File> {

    override fun buildLoadData(uri: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<File>? {
        return ModelLoader.LoadData(ObjectKey(uri), FileUriFetcher(context, uri))
    }

    override fun handles(uri: Uri): Boolean {
        return supportedSchemes.contains(uri.scheme)
    }

    companion object {

        /**
         * Read-only, so the scheme set cannot be changed at runtime; a null scheme is simply not
         * contained.
         */
        private val supportedSchemes: Set<String> = Collections.unmodifiableSet(hashSetOf(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT))

        class Factory(private val context: Context) : ModelLoaderFactory<Uri, File> {

            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, File> {
                // The loader keeps the application context rather than the context given to the
                // factory, which may be an activity.
                return FileUriLoader(context.applicationContext)
            }

            override fun teardown() {

            }
        }
    }
}
