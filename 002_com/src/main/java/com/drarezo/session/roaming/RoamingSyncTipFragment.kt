/*
 * Shows a banner that reports the message-sync state of one session: a loading state whenever the
 * fragment resumes, and success or warning states set by the host, each with its own icon, text
 * and background. The view is shown and hidden through the fragment lifecycle, not through direct
 * hide calls. setUserVisible caps the lifecycle at RESUMED or STARTED. Capping at STARTED triggers
 * onPause, which hides the view, and lifting the cap triggers onResume, which shows the loading
 * state. The shared mRunnable applies that cap, so the close button and the two-second timer after
 * success or warning both dismiss the banner the same way.
 */
package com.drarezo.session.roaming

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.eventbus.im.api.manager.SessionManager2
import com.gedc.waychat.R
import com.drarezo.base.LifecycleFragment
import com.drarezo.log.MLog
import com.branoro.connect.R.id as Id
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class RoamingSyncTipFragment : LifecycleFragment() {
    /**
     * Builds the informational state. The highlight keyword is found inside the full tip text and
     * given a ClickableSpan that colors it and draws no underline; the span's click handler does
     * nothing.
     */
    private fun setInfo() {
        if (isAdded) {
            view?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(Id.icon)!!.visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(Id.progress)!!.visibility = View.GONE
            requireView().findViewById<ImageView>(Id.icon)!!.setImageResource(R.drawable.p_session_sync_info)
            val spannableStringBuilder =
                SpannableStringBuilder(getString(R.string.p_session_sync_info_tip))
            val keyword = getString(R.string.p_session_sync_info_tip_highlight)
            // indexOf returns the first occurrence, so only that one is styled.
            val start = spannableStringBuilder.indexOf(keyword)
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#ff3da4fe")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                }
            }, start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(Id.title)!!.text = spannableStringBuilder
            view?.setBackgroundColor(Color.parseColor("#F3F9FD"))
        }
    }

    private fun setLoading() {
        if (isAdded) {
            view?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(Id.icon)!!.visibility = View.INVISIBLE
            requireView().findViewById<ProgressBar>(Id.progress)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(Id.title)!!.setText(R.string.p_session_sync_loading_tip)
            view?.setBackgroundColor(Color.parseColor("#F3F9FD"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.p_session_layout_sync_msg_tip, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending dismiss posted by setSuccess or setWarning, so the two-second timer
        // does not fire after the view is torn down.
        view?.removeCallbacks(mRunnable)
    }

    override fun onPause() {
        super.onPause()
        // Hiding on pause is what makes setUserVisible(false), which lowers the cap to STARTED,
        // remove the banner from sight.
        view?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the banner to the loading state, including a resume caused by
        // setUserVisible(true).
        setLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close clears the session flag in the background when a sid argument exists. It then runs
        // mRunnable directly to hide the banner at once instead of waiting for a timer.
        requireView().findViewById<ImageView>(Id.btn_close)!!.setOnClickListener {
            arguments?.getString("sid")?.let {
                removeFlag(it)
            }
            mRunnable.run()
        }
        // LinkMovementMethod lets the title pass touches to ClickableSpans such as the one setInfo
        // adds.
        requireView().findViewById<TextView?>(Id.title)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * True only while resumed, meaning not capped by setUserVisible(false) and not paused by the
     * host. setSuccess and setWarning check it so they only draw on a banner that is showing.
     */
    val isUserVisible: Boolean
        get() = lifecycle.currentState == Lifecycle.State.RESUMED
    /**
     * The shared dismiss action for the close button and the delayed posts. It hides the banner by
     * lowering the lifecycle cap, not by changing the view.
     */
    private var mRunnable = Runnable {
        setUserVisible(false)
    }

    companion object {
        /**
         * Looks up the session, clears flag 8 on it and persists the change on the io scheduler. A
         * failure is only logged.
         */
        private fun removeFlag(sid: String) {
            Observable
                .fromCallable {
                    val session = SessionManager2.get().query(sid)
                    session.removeFlag(8)
                    session.update()
                }
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer()) { throwable ->
                    MLog.e(throwable)
                }
        }

        @JvmStatic
        fun newInstance(sid: String): RoamingSyncTipFragment {
            val args = Bundle()
            val argment = RoamingSyncTipFragment()
            args.putString("sid", sid)
            argment.arguments = args
            return argment
        }
    }

    fun setSuccess() {
        // Does nothing unless the fragment is added and resumed. Otherwise it shows the success
        // state and schedules mRunnable to dismiss the banner after 2000 ms.
        if (isAdded && isUserVisible) {
            view?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(Id.icon)!!.visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(Id.progress)!!.visibility = View.GONE
            requireView().findViewById<ImageView>(Id.icon)!!
                .setImageResource(R.drawable.p_session_sync_success)
            requireView().findViewById<TextView>(Id.title)!!.setText(R.string.p_session_sync_success_tip)
            view?.setBackgroundColor(Color.parseColor("#F6FBF4"))
            view?.postDelayed(mRunnable, 2000)
        }
    }

    /**
     * Limits how far the fragment lifecycle may go. RESUMED allows onResume and so the loading
     * state; STARTED forces onPause and so hides the view. commit is asynchronous, so the change
     * lands on a later main-thread pass.
     */
    fun setUserVisible(visible: Boolean) {
        if (isAdded) {
            requireFragmentManager().beginTransaction()
                .setMaxLifecycle(this, if (visible) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
                .commit()
        }
    }

    /**
     * Uses the same gating and the same 2000 ms dismiss through mRunnable as setSuccess, but shows
     * the failed text, the warning icon and a warm background.
     */
    fun setWarning(dismissRunnable: Runnable?) {
        if (isAdded && isUserVisible) {
            view?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(Id.icon)!!.visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(Id.progress)!!.visibility = View.GONE
            requireView().findViewById<ImageView>(Id.icon)!!
                .setImageResource(R.drawable.p_session_ic_sync_warning)

            val spannableStringBuilder = SpannableStringBuilder(getString(R.string.p_session_sync_failed_tip))
            requireView().findViewById<TextView>(Id.title)!!.text = spannableStringBuilder
            view?.setBackgroundColor(Color.parseColor("#FEFAF4"))
            view?.postDelayed(mRunnable, 2000)
        }
    }
}
