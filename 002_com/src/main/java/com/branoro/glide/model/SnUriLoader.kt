package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class SnUriLoader(private val context: Context) : McUriLoader<InputStream>() {
    companion object {
        const val AUTHORITY = "sn"

        class Factory(private val context: Context) : ModelLoaderFactory<Uri, InputStream> {
            override fun teardown() {
            }

            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
                return SnUriLoader(context.applicationContext)
            }

        }
    }

    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // Because the key is the whole Uri, a different id or last path segment gives a separate
        // cache entry.
        return ModelLoader.LoadData(ObjectKey(model), SnUriFetcher(context, model, options))
    }

    override fun handles(model: Uri): Boolean {
        return "mc" == model.scheme && AUTHORITY == model.authority
    }
}
