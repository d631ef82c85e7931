/*
 * Holds one element of a message card: type constants, link, image and style fields, and text and
 * title in three languages. The text and title are picked by the app's current locale language:
 * Japanese, English, or otherwise the default field. The static helper returns the title of a
 * card's action element.
 */
package com.drarezo.im.biz.model

import android.content.Context
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.util.LocaleHelper
import java.util.Locale

class ElementMsgCard : ElementRichText() {
    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_BUTTON = "button"
        const val TYPE_IMAGE = "image"
        const val TYPE_ACTION = "action"
        const val TYPE_DIVIDER = "divider"


        @JvmStatic
        fun getLocaleTitle(context: Context, card: List<ElementMsgCard>?): String? {
            // Takes the first action element only. For example, [text, action A, action B] yields
            // A's title. A null list, or a list with no action element, yields null.
            return card?.firstOrNull {
                it.type == TYPE_ACTION
            }?.getLocaleTitle(context)
        }
    }

    var url: String? = null//链接地址
    var src: String? = null//图片地址
    var marginTop: Int? = null
    var marginBottom: Int? = null
    var titleJp: String? = null//日语Title
    var textJp: String? = null//日语内容
    var titleEn: String? = null//英文Title
    var textEn: String? = null//英文内容
    var backgroundColor: String? = null//文本背景颜色
    var color: String? = null//文本字体颜色
    var fColor: String? = null//文本开始渐变色
    var iconWidth: Int? = null
    var iconHeight: Int? = null
    var icon: String? = null//文本前小图标
    var title: String? = null

    fun getLocaleText(context: Context): String? {
        // Matching is on the language code alone, so any English locale, such as en-GB, takes
        // textEn. A missing textJp or textEn returns null rather than falling back to text.
        return when (LocaleHelper.getLocale(context).language) {
            Locale.JAPAN.language -> textJp
            Locale.US.language -> textEn
            else -> text
        }
    }

    fun getLocaleTitle(context: Context): String? {
        return when (LocaleHelper.getLocale(context).language) {
            Locale.JAPAN.language -> {
                titleJp
            }
            Locale.US.language -> titleEn
            else -> title
        }
    }

}
