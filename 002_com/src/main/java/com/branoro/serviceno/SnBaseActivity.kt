/*
 * Implements SnContext for activities by forwarding every call to the application object, which is
 * cast to SnContext on each call. Subclasses get the same token, host, user id and image loading
 * as the application, and if the application does not implement SnContext every one of these calls
 * fails with ClassCastException.
 */
package com.branoro.serviceno

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication

abstract class SnBaseActivity : BaseActivity<BaseApplication>(), SnContext {
    /**
     * Read through the base class's app on each access, so no application reference is cached
     * here.
     */
    private val appContext: BaseApplication get() = app

    override fun getAccessToken(): String {
        return (appContext as SnContext).accessToken
    }

    override fun getBaseAppKey(): String {
        return (appContext as SnContext).baseAppKey
    }

    override fun getLastUid(): String {
        return (appContext as SnContext).lastUid
    }

    override fun getServiceRecMode(sid: String, clientFlag: Int): Int {
        return (appContext as SnContext).getServiceRecMode(sid, clientFlag)
    }

    override fun getSnHost(): String {
        return (appContext as SnContext).snHost
    }

    override fun getSnImgTextDetailUrl(): String {
        return (appContext as SnContext).snImgTextDetailUrl
    }

    override fun loadProfilePicture(imageView: ImageView?, uid: String?, listener: RequestListener<Drawable>?) {
        (appContext as SnContext).loadProfilePicture(imageView, uid, listener)
    }

    override fun reportException(e: Throwable?) {
        (appContext as SnContext).reportException(e)
    }
}
