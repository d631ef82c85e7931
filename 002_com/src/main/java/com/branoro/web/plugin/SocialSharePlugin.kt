/*
 * Shares a link or an image to WeChat, QQ, WeChat Moments or QZone through the Umeng share SDK.
 * execute maps the numeric platform and actionType from the first option object, then builds a
 * UMWeb or UMImage. It fires a ShareAction with this plugin as the listener. The listener methods
 * report the outcome through shareCallbackContext, which is set before sharing and so belongs to
 * the most recent request. convertToImage turns either a base64 data URI or a plain URL string
 * into the image used for both share types.
 */
package com.branoro.web.plugin

import android.content.Context
import android.util.Base64

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlin.jvm.JvmStatic

import org.apache.cordova.CallbackContext
import org.json.JSONArray

/**
 *   com.branoro.web.plugin
 *    描述 分享插件
 */
class SocialSharePlugin : PermissionPlugin(), UMShareListener {

    @JvmField
    var shareCallbackContext: CallbackContext? = null

    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        if (ACTION_SHARE == action) {
            // If there is no option object, true is returned without any success or error
            // callback.
            val options = args?.optJSONObject(0)
            if (options != null) {
                val platform = options.optInt("platform")
                val type = options.optInt("actionType")
                val title = options.optString("title")
                val content = options.optString("subTitle")
                val link = options.optString("url")
                val imgUrl = options.optString("imageUrl")

                // Only the upper bound is checked. A missing platform (optInt gives 0), a negative
                // value, or any value when callbackContext is null falls through to QZONE below.
                if (platform > 4 && callbackContext != null) {
                    callbackContext.error("Unsupported platform") // 不支持的platform
                    return true
                }

                // PLATFORM_QZONE has no branch of its own and reaches QZONE through else, like
                // every other unmatched value.
                val sharedMedia: SHARE_MEDIA = when (platform) {
                    PLATFORM_WEIXIN -> SHARE_MEDIA.WEIXIN
                    PLATFORM_QQ -> SHARE_MEDIA.QQ
                    PLATFORM_WEIXIN_CIRCLE -> SHARE_MEDIA.WEIXIN_CIRCLE
                    else -> SHARE_MEDIA.QZONE
                }
                shareCallbackContext = callbackContext
                // Only 1 and 5 are accepted; actionType 2 to 4 or a missing value gets
                // "Unsupported actionType".
                when (type) {
                    TYPE_IMAGE -> {
                        val image = convertToImage(cordova.activity, imgUrl)
                        if (image != null) {
                            ShareAction(cordova.activity).withMedia(image)
                                    .setPlatform(sharedMedia)
                                    .setCallback(this).share()

                        } else if (callbackContext != null) {
                            callbackContext.error("Unsupported imageUrl") // 不支持的ImageUrl
                        }
                    }
                    TYPE_LINK -> {
                        // Only the title is required. link and subTitle may be empty, and with a
                        // null callbackContext an empty title is shared anyway.
                        if (title.isEmpty() && callbackContext != null) {
                            callbackContext.error("Tittle can not null or empty") // title不可以为空
                            return true
                        }
                        // The thumbnail is null when imageUrl is empty or is a data URI that is
                        // not base64. The link is still shared.
                        val thumb = convertToImage(cordova.activity, imgUrl)
                        val web = UMWeb(link, title, content, thumb)

                        ShareAction(cordova.activity).withMedia(web)
                                .setPlatform(sharedMedia)
                                .setCallback(this).share()
                    }
                    else -> {
                        if (callbackContext != null) {
                            callbackContext.error("Unsupported actionType") // 不支持的actionType
                        }
                    }
                }
            }
            return true
        }

        return false
    }

    override fun onResult(shareMedia: SHARE_MEDIA?) {
        shareCallbackContext?.success()
    }

    override fun onError(shareMedia: SHARE_MEDIA?, error: Throwable?) {
        // Falls back to a fixed text when the SDK gives no throwable or message.
        shareCallbackContext?.error(error?.message ?: "Unknown error")
    }

    /**
     * No callback is sent here; the request stays pending until onResult, onError or onCancel.
     */
    override fun onStart(shareMedia: SHARE_MEDIA?) {

    }

    override fun onCancel(shareMedia: SHARE_MEDIA?) {
        shareCallbackContext?.error("User cancel share")
    }

    companion object {

        @JvmStatic
        fun convertToImage(context: Context, url: String?): UMImage? {
            if (url.isNullOrEmpty()) {
                return null
            }

            // For "data:image/png;base64,AAAA" the comma is at index 21. The fragment
            // "data:image/png;base64" passes the suffix check, and "AAAA" is decoded to bytes.
            return if (url?.startsWith("data:image") == true) {
                val dataIndex = url.indexOf(',')
                if (dataIndex == -1) {
                    return null
                }

                val fragment = url.substring(0, dataIndex)
                // A data URI without ";base64" gives null instead of being treated as a URL.
                if (!fragment.endsWith(";base64")) {
                    return null
                }

                val base64Data = url.substring(dataIndex + 1)
                val decode = Base64.decode(base64Data, Base64.DEFAULT)
                UMImage(context, decode)
            } else {
                // Any other non-empty string is handed to UMImage unchanged, whether or not it is
                // a valid URL.
                UMImage(context, url)
            }
        }

        const val ACTION_SHARE = "socialShare"

        const val PLATFORM_WEIXIN = 1
        const val PLATFORM_QQ = 2
        const val PLATFORM_WEIXIN_CIRCLE = 3
        const val PLATFORM_QZONE = 4

        const val TYPE_LINK = 1
        const val TYPE_IMAGE = 5
    }

}
