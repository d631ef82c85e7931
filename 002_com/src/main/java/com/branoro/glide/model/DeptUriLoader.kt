package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.branoro.model.OrganizationDepart

class DeptUriLoader(private val context: Context) : McUriLoader<OrganizationDepart>() {

    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<OrganizationDepart>? {
        return ModelLoader.LoadData(ObjectKey(model), DeptUriFetcher(context, model, options))
    }

    override fun handles(model: Uri): Boolean {
        return "mc" == model.scheme && AUTHORITY == model.authority
    }

    class Factory(private val context: Context) : ModelLoaderFactory<Uri, OrganizationDepart> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, OrganizationDepart> {
            // Ignores multiFactory; each build returns a fresh loader on the same context.
            return DeptUriLoader(context)
        }

        override fun teardown() {

        }
    }

    companion object {

        const val AUTHORITY = "dept"
    }
}
