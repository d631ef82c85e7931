/*
 * Binds a text message into its content view: the chosen localized string is parsed as HTML,
 * coloured by direction, and given auto-linking only when it carries no links of its own.
 * Subclasses can override pickContent to change which string is shown.
 */
package serviceno.chat.item

import android.os.Build
import android.text.Html
import android.text.style.URLSpan
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ResUtils
import com.drarezo.widget.textview.McLinkTextView
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import java.util.Locale

open class TextMessageHolder : ServiceViewHolder() {
    override fun bindData(info: ServicePushInfo?, serviceInfo: ServiceInfo?, isShowTime: Boolean) {
        super.bindData(info, serviceInfo, isShowTime)
        if (info == null) {
            itemView.findViewById<McLinkTextView>(R.id.text)?.text = ""
            return
        }
        val message = info
        val view = itemView.findViewById<McLinkTextView>(R.id.text)
        // Received messages get black text with colorPrimary links on white.
        view?.setTextColor(if (message.isSend) 0xFFFFFFFF.toInt() else 0xFF000000.toInt())
        val linkColor = ResUtils.getAttrColor(itemView.context, R.attr.colorPrimary)
        view?.setLinkColor(if (message.isSend) 0xFFFFFFFF.toInt() else linkColor)
        // a sent text is white on a bubble of the theme's colour
        view?.setBackgroundColor(if (message.isSend) linkColor else 0xFFFFFFFF.toInt())
        // Newlines become <br> so they survive HTML parsing, and double quotes become single
        // quotes; a null pick shows as empty text.
        val stringContent = pickContent(message)?.replace("\n", "<br>")?.replace("\"", "'") ?: ""
        val htmlText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(stringContent, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(stringContent)
        }
        val spans = htmlText.getSpans(0, htmlText.length, URLSpan::class.java)
        // Parsed URLSpans mean the content already has links, so the mask is cleared instead of
        // requiring auto-links.
        if (spans.isEmpty()) {
            view?.setAutoLinkMaskCompat(McLinkTextView.AUTO_LINK_MASK_REQUIRED)
        } else {
            view?.setAutoLinkMaskCompat(0)
        }
        view?.text = htmlText
    }

    open fun pickContent(message: ServicePushInfo): String? {
        val locale = LocaleHelper.getLocale(itemView.context)
        return when {
            // Locale equality is exact, so for ja_JP with empty contentJp but contentEn "Hi" the
            // result is "Hi"; other locales get content.
            locale == Locale.JAPAN && !message.contentJp.isNullOrEmpty() -> message.contentJp
            (locale == Locale.JAPAN || locale == Locale.US) && !message.contentEn.isNullOrEmpty() -> message.contentEn
            else -> message.content
        }
    }
}
