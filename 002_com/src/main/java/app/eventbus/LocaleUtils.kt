/*
 * Normalizes stored language codes to one underscore form and finds the display label for the
 * current language in two string-array resources that line up by position.
 */
package app.eventbus

import android.content.Context
import com.gedc.waychat.R
import com.drarezo.util.LocaleHelper

object LocaleUtils {

    /**
     * Null or empty input falls back to en_US, and any code not listed passes through unchanged,
     * so "fr" stays "fr".
     */
    @JvmStatic
    fun normalizeLocale(value: String?): String =
        when (value) {
            "zh", "zh-CN" -> "zh_CN"
            "en", "en-US" -> "en_US"
            "ja", "ja-JP" -> "ja_JP"
            else -> value?.takeIf { it.isNotEmpty() } ?: "en_US"
        }

    @JvmStatic
    fun getCurrentLanguageLabel(context: Context): String {
        val labels = getLanguageLabels(context)
        val values = getLanguageValues(context)
        val current = normalizeLocale(LocaleHelper.getLanguage(context))
        // The last matching value wins, and when nothing matches, the label at index 0 is used.
        val index = values.indexOfLast { it == current }.let { if (it == -1) 0 else it }
        return labels[index]
    }

    @JvmStatic
    fun getLanguageLabels(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.languages)
    }

    @JvmStatic
    fun getLanguageValues(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.languages_value)

    }
}
