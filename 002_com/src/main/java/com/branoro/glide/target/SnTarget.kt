/*
 * Glide view target that shows a ServiceInfo's title, chosen for the view's locale, in a TextView.
 * Failed loads and clears leave the current text unchanged.
 */
package com.branoro.glide.target

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.info.ServiceInfo

open class SnTarget(private val textView: TextView) : CustomViewTarget<View, ServiceInfo>(textView) {
    /**
     * Read once when the target is built, so a later locale change is not picked up by this
     * instance.
     */
    private val locale =  LocaleHelper.getLocale(textView.context).toString()

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    override fun onResourceCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: ServiceInfo, transition: Transition<in ServiceInfo>?) {
        var title = resource.getServiceTitle(locale)
        // A null or empty title keeps whatever text the view already shows.
        if(!title.isNullOrEmpty()){
            textView.text = title
        }
    }
}
