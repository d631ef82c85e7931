/*
 * Wraps a lazily built Retrofit client for a translation service and adds chat helpers around it.
 * suit decides whether a chat message can be offered for translation, and translate sets the
 * target language and posts the text. getSupportLan fetches the language list. Both requests pass
 * their Result through McFunction before unwrapping its data.
 */
package com.drarezo.tanslate

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.eventbus.rest.client.RestClientFactory
import com.google.gson.GsonBuilder
import com.drarezo.http.rx.McFunction
import com.drarezo.im.api.manager.isNonTrackMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.start.bean.LanguageItemBean
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.branoro.bean.ConfigBean
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.OkHttpClient

class TranslateHelper {
    companion object {
        /**
         * Cached after the first getTransClient call, so the base URL and client settings are read
         * only once.
         */
        private var client: TranslateRestClient? = null

        /**
         * Returns true at the first character outside the set allowed for the locale string. zh_CN
         * allows U+4E00 to U+9FA5, en_US allows ASCII letters, and ja_JP allows U+0800 to U+4E00,
         * each plus digits and space. Other locales and empty content give false; for example,
         * ("en_US", "Hi!") returns true at '!'.
         */
        private fun containOtherLocalChar(locale: String, content: String): Boolean {
            val cs = content.toCharArray()
            cs.forEach {
                if (locale == Locale.SIMPLIFIED_CHINESE.toString() &&
                    (it < '\u4E00' || it > '\u9FA5') &&
                    (it < '0' || it > '9') && it != ' ') {
                    return true
                }

                if (locale == Locale.US.toString() &&
                    (it < 'A' || it > 'Z') &&
                    (it < 'a' || it > 'z') &&
                    (it < '0' || it > '9') && it != ' ') {
                    return true
                }

                if (locale == Locale.JAPAN.toString() &&
                    (it < '\u0800' || it > '\u4E00') &&
                    (it < '0' || it > '9') && it != ' ') {
                    return true
                }
            }
            return false
        }


        /**
         * Builds the client on first use with a 30 second read timeout, MucRestInterceptor on each
         * request and lenient Gson parsing, then reuses it.
         */
        private fun getTransClient(): TranslateRestClient {
            if (client == null) {
                val clientBuilder = OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                clientBuilder.addInterceptor(MucRestInterceptor())

                client = RestClientFactory.Builder()
                    .gson(GsonBuilder().setLenient().create())
                    .clientBuilder(clientBuilder)
                    .baseUrl(BuildConfigHelper.translateApi())
                    .create(TranslateRestClient::class.java)
            }
            return client!!
        }

        fun getSupportLan(context: Context): Observable<List<LanguageItemBean>> {
            return getTransClient().getSupportLan("target")
                .concatMap(McFunction(context))
                .map { it.data }
        }

        fun setRegexKeywordColor(context: Context, content: CharSequence?, regex: String?, @ColorRes color: Int): CharSequence? {
            // A null or empty regex or content returns content unchanged. Otherwise the text is
            // copied into a SpannableString, so the caller's CharSequence is not altered.
            if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(content)) return content
            val textContent = SpannableString(content)
            val regexPattern = Pattern.compile(regex)
            val regexMatcher = regexPattern.matcher(textContent)
            // Each match gets its own span. For example, regex \d+ on "a1b22" colors range 1 to 2
            // and range 3 to 5, with the end exclusive.
            while (regexMatcher.find()) {
                val startIndex = regexMatcher.start()
                val endIndex = regexMatcher.end()
                textContent.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return textContent
        }

        /**
         * The checks run cheapest first: the translation build flag, then non-track messages, then
         * the common and rich-text chat subtypes. Last, the extracted text must be non-empty.
         */
        fun suit(context: Context, message: IMMessage): Boolean {
            if (!BuildConfigHelper.fTranslate()) return false
            if (isNonTrackMsg(message)) return false
            if (message.messageSubType != MessageType.SubType.MESSAGE_CHAT_COMMON && message.messageSubType != MessageType.SubType.MESSAGE_CHAT_RICHTEXT) return false
            val originText = ChatMessageHelper.getCommonText(context, message)
            if (originText == null || TextUtils.isEmpty(originText)) return false
            return true
        }

        fun translate(context: Context, params: TranslateParams): Observable<TranslateResult> {
            val translateConfig = ConfigBean.getInstance()
            val locale = LocaleHelper.getLocale(context)
            // The target language comes from the config key sys_translate_language, with the
            // device locale's language passed as the second argument. It overwrites
            // params.targetLanguage, so the caller's object is changed.
            val language = translateConfig.get("sys_translate_language", locale.language)
            params.targetLanguage = language
            return getTransClient().trans(params)
                .concatMap(McFunction(context))
                .map { it.data }
        }
    }
}
