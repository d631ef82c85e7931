/*
 * Switches a chat screen between its normal look and a dark non-trace look. The constructor looks
 * up the chat views once and registers the helper on the activity's lifecycle, so the helper must
 * be created after the layout is set. toggle flips on nonTraceMode. Entering recolors the list,
 * toolbar, status bar and bottom bar, hides the voice button, turns the more button by 45 degrees
 * and shows a tip banner; leaving undoes each of these. Both directions close the panel and
 * keyboard. Closing the tip once keeps it hidden for the rest of this helper's life, and
 * ON_DESTROY resets the mode flag.
 */
package com.drarezo.session.bean

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R
import com.jakewharton.rxbinding2.view.RxView
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.util.RotateUtil
import com.drarezo.util.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class V5NonTraceHelper(activity: V5ChatActivity) : LifecycleObserver {

    private var nonTraceMode = false
    /**
     * Set once the user closes the tip and never reset, so showTips only hides the tip from then
     * on.
     */
    private var closeFlag = false
    /**
     * Inflated lazily on the first entry into non-trace mode and reused afterwards.
     */
    private var tipsLayout: LinearLayout? = null
    private var rootLayout: FrameLayout
    private var recyclerView: RecyclerView;
    private var chatBottomBar: LinearLayout
    private var chatBottomVoiceBtn: AppCompatImageView
    private var chatBottomMoreBtn: AppCompatImageView
    var activity: V5ChatActivity
    private var context: Context

    init {
        this.activity = activity
        rootLayout = activity.findViewById(R.id.chat_list_layout)
        chatBottomBar = activity.findViewById(R.id.chat_bottom_bar)
        chatBottomVoiceBtn = activity.findViewById(R.id.chat_bottom_voice_btn)
        chatBottomMoreBtn = activity.findViewById(R.id.chat_bottom_more_btn)
        recyclerView = activity.findViewById(R.id.chat_list_view)
        context = activity.context
        activity.lifecycle.addObserver(this)
    }

    fun isNonTraceMode() = nonTraceMode


    /**
     * getToolbar() must not return null here, because the !! throws.
     */
    private fun UINonTraceMode() {
        nonTraceMode = true
        val backgroundColor = ContextCompat.getColor(context, R.color.p_session_non_trace_bg)
        recyclerView.setBackgroundColor(backgroundColor)
        activity.getToolbar()!!.setBackgroundColor(backgroundColor)
        activity.findViewById<TextView>(activity.toolbarTitleId).setTextColor(Color.WHITE)
        activity.findViewById<TextView>(activity.toolbarSubtitleId).setTextColor(Color.WHITE)
        chatBottomBar.setBackgroundColor(backgroundColor)
        chatBottomVoiceBtn.visibility = View.GONE
        RotateUtil.rotate(chatBottomMoreBtn, 0f, 45f)
        activity.setWindowLightStatusBar(false)
        activity.setStatusBarColor(backgroundColor)
        // mutate gives this drawable its own state, so the white filter does not tint other users
        // of the same drawable.
        val mutate = activity.getNavigationIconDrawable().mutate()
        mutate.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        activity.getNavigationButton()?.apply {
            setTextColor(Color.WHITE)
            setCompoundDrawablesWithIntrinsicBounds(mutate, null, null, null)
        }
        chatBottomMoreBtn.setImageResource(R.drawable.p_session_chat_bottom_more_btn_pressed)
        activity.hidePanelAndKeyboard()
        showTips()
    }

    private fun UINormalMode() {
        nonTraceMode = false
        val colorTransparent = ContextCompat.getColor(context, android.R.color.transparent)
        chatBottomVoiceBtn.visibility = View.VISIBLE
        chatBottomBar.setBackgroundColor(colorTransparent)
        activity.getToolbar()!!.setBackgroundColor(Color.WHITE)
        activity.findViewById<TextView>(activity.toolbarTitleId).setTextColor(Color.BLACK)
        activity.findViewById<TextView>(activity.toolbarSubtitleId).setTextColor(Color.BLACK)
        recyclerView.setBackgroundColor(colorTransparent)
        RotateUtil.rotate(chatBottomMoreBtn, 45f, 0f)
        activity.setWindowLightStatusBar(true)
        activity.setStatusBarColor(Color.WHITE)
        activity.getNavigationButton()?.apply {
            setTextColor(Color.BLACK)
            // Leaving restores a fresh drawable from resources rather than clearing the filter on
            // the mutated one.
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.app_navigation_btn), null, null, null)
        }
        chatBottomMoreBtn.setImageResource(R.drawable.p_session_chat_bottom_more_btn_selector)

        activity.hidePanelAndKeyboard()
        hideTips()
    }

    private fun hideTips() {
        tipsLayout?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Shows the tip only while closeFlag is false. The first call inflates it with rootLayout
     * supplying layout params, then attaches it explicitly with addView.
     */
    private fun showTips() {
        if (closeFlag) {
            hideTips()
            return
        }
        if (tipsLayout == null) {
            tipsLayout = LayoutInflater.from(context).inflate(R.layout.view_non_trace_tip, rootLayout, false) as LinearLayout
            rootLayout.addView(tipsLayout)
            tipsLayout?.let {
                val nonTraceClose = it.findViewById<View>(R.id.non_trace_close)
                RxView.clicks(nonTraceClose)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // After removal, tipsLayout stays non-null, so the tip is never
                            // inflated again.
                            closeFlag = true
                            rootLayout.removeView(tipsLayout)
                        }.subscribe()
                // Enlarges the close button's touch area beyond its bounds through ViewUtils.
                ViewUtils.expandViewTouchDelegate(nonTraceClose, 10, 10, 15, 15);
            }
        }
        tipsLayout?.visibility = View.VISIBLE
    }

    fun toggle() {
        if (nonTraceMode) {
            UINormalMode()
        } else {
            UINonTraceMode()
        }
    }

    /**
     * Forces normal mode whatever the current state, re-running every reset step even when already
     * normal.
     */
    fun restore() {
        UINormalMode()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        nonTraceMode = false
        hideTips()
    }
}
