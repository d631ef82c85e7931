/*
 * Shows the translation or speech-to-text result under a chat message bubble by switching one
 * inflated layout between hidden, loading, result and failure views. refresh reads the state that
 * chatEnv.extBubbleStateHelper keeps for the message and routes to done, failed or showLoading.
 * Each of these posts its work through a one-item Observable observed on the Android main thread,
 * so the child views are only changed there. Each of the three sets the visibility of all seven
 * child views, so whichever runs last decides what is shown.
 */
package com.drarezo.session.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.gedc.waychat.R
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.session.chat.ChatEnv
import com.drarezo.tanslate.TranslateHelper
import com.drarezo.util.SizeUtils
import com.drarezo.widget.textview.McLinkTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ChatExtendBubbleLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ChatBubbleLayout(context, attrs, defStyleAttr) {

    /**
     * Child views of the inflated layout; they are lateinit and bound in init before any method
     * can use them.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var textView: McLinkTextView
    private lateinit var errorTextView: TextView
    private lateinit var doneView: AppCompatTextView
    private lateinit var mTranslateMore: TextView
    private lateinit var mLine: View
    private lateinit var progressBarTips: AppCompatTextView

    init {
        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // the children just added.
        View.inflate(getContext(), R.layout.p_session_chat_translate_content, this)
        progressBar = findViewById(R.id.translate_progress)
        textView = findViewById(R.id.translate_text)
        errorTextView = findViewById(R.id.error_text)
        doneView = findViewById(R.id.translate_done)
        mTranslateMore = findViewById(R.id.translate_more)
        mLine = findViewById(R.id.line)
        progressBarTips = findViewById(R.id.translate_progress_tips)
        // The done label gets a leading icon set in code, with no drawable on the other three
        // sides.
        doneView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.p_session_chat_translate_done_icon), null, null, null)
        textView.setNeedForceEventToParent(true)
        isClickable = true
    }


    fun refresh(message: IMMessage, chatEnv: ChatEnv) {
        // serial is called on the helper for this message before getState reads it, so the state
        // shown is the one the helper holds after that call.
        chatEnv.extBubbleStateHelper.serial(message)
        val state = chatEnv.extBubbleStateHelper.getState(message)
        // 1 shows the result, 2 the failure text, 3 the loading views and 0 hides the whole
        // bubble; any other value leaves the views as the previous call left them.
        when (state) {
            1 -> {
                done(message, chatEnv)
            }
            2 -> {
                failed(message)
            }
            3 -> {
                showLoading()
            }
            0 -> {
                visibility = View.GONE
            }
            else -> {
            }
        }
    }


    fun done(message: IMMessage, chatEnv: ChatEnv) {
        // observeOn moves doOnNext to the main thread, so the result is read there when the
        // emission arrives; from a background thread this runs after done has returned.
        Observable.just(message)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val result = chatEnv.extBubbleStateHelper.getResult(message)
                    visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    progressBarTips.visibility = View.GONE
                    errorTextView.visibility = View.GONE
                    textView.visibility = View.VISIBLE
                    doneView.visibility = View.VISIBLE
                    mTranslateMore.visibility = View.VISIBLE
                    mLine.visibility = View.VISIBLE
                    // Audio messages get the speech-to-text label, and every other subtype gets
                    // the translate label.
                    when (message.messageSubType) {
                        MessageType.SubType.MESSAGE_CHAT_AUDIO -> {
                            doneView.setText(R.string.p_session_speech_to_text_done)
                        }
                        else -> doneView.setText(R.string.p_session_translate_done)
                    }
                    // Regex of an @, then the shortest run of any characters, then the text of
                    // span_str inserted unescaped and so read as regex syntax; the pattern and
                    // color resource go to TranslateHelper, whose return value becomes the shown
                    // text.
                    val translateMorePrefix = "@(.*?)" + context.getString(R.string.span_str)
                    textView.text = TranslateHelper.setRegexKeywordColor(context, result, translateMorePrefix, R.color.p_app_tab_state)
                }.subscribe()
    }

    fun failed(message: IMMessage) {
        // Shows only the error line, with an icon and with the retry words colored in the view's
        // link color.
        Observable.just(this).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            progressBarTips.visibility = View.GONE
            textView.visibility = View.GONE
            doneView.visibility = View.GONE
            mTranslateMore.visibility = View.GONE
            mLine.visibility = View.GONE
            errorTextView.visibility = View.VISIBLE
            visibility = View.VISIBLE
            // The failure tip depends on the subtype, but both tips are searched for the same
            // retry string.
            val failedTips: String = when (message.messageSubType) {
                MessageType.SubType.MESSAGE_CHAT_AUDIO -> {
                    context.getString(R.string.p_session_audio_convert_failed_tip)
                }
                else -> {
                    context.getString(R.string.p_session_translate_failed_tip)
                }
            }
            val builder = SpannableStringBuilder(failedTips)
            val retry = context.getString(R.string.p_session_audio_convert_failed_retry)
            // The retry string must occur inside the tip: with a start of 8 and a 5-character
            // retry, the span covers 8 to 13. If it is absent, indexOf returns -1 and setSpan gets
            // a negative start, which SpannableStringBuilder rejects with an exception.
            val startIndex = failedTips.indexOf(retry)
            builder.setSpan(ForegroundColorSpan(errorTextView.paint.linkColor), startIndex,
                    startIndex + retry.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val drawable = ContextCompat.getDrawable(context, R.drawable.p_session_ic_convert_fail)
            errorTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // A 4dp gap between the icon and the text, converted to pixels for the screen density.
            errorTextView.compoundDrawablePadding = SizeUtils.dp2px(errorTextView.context, 4f)
            errorTextView.text = builder
        }.subscribe()
    }

    fun showLoading() {
        // Loading hides the result and error views and shows the progress bar with its tip text.
        Observable.just(this).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            progressBarTips.visibility = View.VISIBLE
            textView.visibility = View.GONE
            errorTextView.visibility = View.GONE
            doneView.visibility = View.GONE
            mTranslateMore.visibility = View.GONE
            mLine.visibility = View.GONE
        }.subscribe()
    }

}
