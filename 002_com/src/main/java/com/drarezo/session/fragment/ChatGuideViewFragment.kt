/*
 * Shows a one-time guide overlay that points at a bottom control of the chat screen:
 * chat_bottom_poke_btn for one-to-one chats, or button_layout for group chats. checkIfShowGuide
 * checks and sets a per-kind flag in ConfigBean, then adds this view-less fragment under its
 * class-name tag. onViewCreated waits for the target's first global layout, then posts the
 * building of a GuideBuilder overlay whose image is picked by the app language. Tapping the finish
 * text dismisses the guide and removes the fragment.
 */
package com.drarezo.session.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gedc.waychat.R
import com.drarezo.util.LocaleHelper
import com.branoro.bean.ConfigBean
import com.branoro.fragment.McBaseFragment
import com.branoro.widget.guideview.Component
import com.branoro.widget.guideview.GuideBuilder
import java.util.Locale

class ChatGuideViewFragment : McBaseFragment() {
    /**
     * onGlobalLayout can fire on every layout pass, so this flag limits the guide to one build per
     * fragment instance.
     */
    private var hasInvokedChuoyichuo = false

    companion object {
        const val KEY_IS_GROUP_CHAT = "is_group_chat"
        fun checkIfShowGuide(activity: FragmentActivity, isGroup: Boolean) {
            val configBean = ConfigBean.getInstance()
            val hasShowGroup =
                configBean.getBoolean(if (isGroup) "first_show_later_on_guide" else "first_show_chuoyichuo_guide")
            // The flag is stored as true before the fragment is added. For example, the first
            // group call reads first_show_later_on_guide as false, stores true and adds the
            // fragment; every later group call reads true and does nothing.
            if (!hasShowGroup) {
                ConfigBean.getInstance()
                    .config(if (isGroup) "first_show_later_on_guide" else "first_show_chuoyichuo_guide", true, true)

                val tag = ChatGuideViewFragment::class.simpleName
                var fragment = activity.supportFragmentManager?.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = newInstance(isGroup)
                    activity.supportFragmentManager?.beginTransaction()?.add(fragment, tag)?.commit()
                } else {
                    // When a fragment with this tag already exists and is added, this call removes
                    // it and adds no new one.
                    if (fragment.isAdded) {
                        fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                    }
                }
            }
        }

        /**
         * The chat kind travels in the arguments Bundle, which the fragment framework keeps when
         * it recreates the fragment.
         */
        fun newInstance(isGroupChat: Boolean): ChatGuideViewFragment {
            val args = Bundle()
            args.putBoolean(KEY_IS_GROUP_CHAT, isGroupChat)
            val fragment = ChatGuideViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns a bare View so the fragment draws nothing of its own; the guide is drawn over
        // the activity instead.
        return View(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isGroup = arguments?.get(KEY_IS_GROUP_CHAT) as Boolean
        // The target is looked up in the activity, because this fragment's own view is empty.
        val targetView = (activity?.findViewById(
            if (isGroup) com.branoro.wrap.R.id.button_layout
            else R.id.chat_bottom_poke_btn
        )) as View?

        targetView?.let {
            // Waiting for layout ensures the target's size and position are known. The listener is
            // never removed, so hasInvokedChuoyichuo is what stops repeated builds.
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (hasInvokedChuoyichuo) return else hasInvokedChuoyichuo = true
                    // post defers building the guide until the current layout pass has finished.
                    it.post {
                        if (isGroup) laterOn(it)
                        else chuoyichuo(it)
                    }
                }
            })
        }
    }

    private fun chuoyichuo(targetView: View) {
        val act = activity ?: return
        val coverView = act.layoutInflater.inflate(R.layout.p_session_guide_chuoyichuo, null)
        coverView.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide_chuoyichuo_"))

        // getView ignores its inflater and returns the coverView inflated above, so the tv_finish
        // found below is the one that is actually shown.
        val componentFinish = object : Component {
            override fun getView(inflater: LayoutInflater): View {
                return coverView
            }

            override fun getAnchor(): Int {
                return 2
            }

            override fun getFitPosition(): Int {
                return 16
            }

            override fun getXOffset(): Int {
                return 0
            }

            override fun getYOffset(): Int {
                return 0
            }
        }

        val guideBuilder = GuideBuilder()
            .setTargetView(targetView)
            .setAlpha(179)
            .setOverlayTarget(false)
            .setHighTargetGraphStyle(1)
            .setAutoDismiss(true)
            .setOutsideTouchable(false)
            .setHighTargetCorner(1)
            .addComponent(componentFinish)

        val guide = guideBuilder.createGuide()
        // The guide is created first because the finish click listener closes over it in order to
        // dismiss it.
        val tvFinish: TextView = coverView.findViewById(R.id.tv_finish)
        tvFinish.text = act.getString(R.string.tips_i_known)
        tvFinish.setOnClickListener {
            guide.dismiss()
            removeThisFragment()
        }
        guide.show(act)
    }

    /**
     * Appends a language suffix to the prefix. For example, "p_session_ic_guide_later_on_" with
     * the language "ja_JP" (Locale.JAPAN.toString()) gives "p_session_ic_guide_later_on_ja". Any
     * language other than zh_CN or ja_JP falls back to "en".
     */
    private fun getDrawableIdByLanguage(imgPre: String): Int {
        val language = LocaleHelper.getLanguage(context)
        val imgName: String
        if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.toString(), language)) {
            imgName = imgPre + "zh"
        } else if (TextUtils.equals(Locale.JAPAN.toString(), language)) {
            imgName = imgPre + "ja"
        } else {
            imgName = imgPre + "en"
        }
        // getIdentifier returns 0 when no drawable has that name in the activity's package.
        return resources.getIdentifier(imgName, "drawable", activity?.packageName)
    }

    private fun laterOn(targetView: View) {
        val act = activity ?: return
        val coverView = act.layoutInflater.inflate(R.layout.p_session_guide_later_on, null)
        coverView.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide_later_on_"))

        val componentFinish = object : Component {
            override fun getView(inflater: LayoutInflater): View {
                return coverView
            }

            override fun getAnchor(): Int {
                return 2
            }

            override fun getFitPosition(): Int {
                return 16
            }

            override fun getXOffset(): Int {
                return 0
            }

            override fun getYOffset(): Int {
                return 0
            }
        }
        // The rect has zero width and zero height and sits at the target's bottom-left corner in
        // window coordinates. For example, a target at (40, 1800) with a measured height of 120
        // gives the point (40, 1920). It is passed through setTargetRect.
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        val rect = Rect()
        rect.set(
            location[0],
            location[1] + targetView.measuredHeight,
            location[0],
            location[1] + targetView.measuredHeight
        )
        val guideBuilder = GuideBuilder()
            .setTargetView(targetView)
            .setAlpha(179)
            .setOverlayTarget(false)
            .setAutoDismiss(true)
            .setOutsideTouchable(false)
            .setTargetRect(rect)
            .addComponent(componentFinish)

        val guide = guideBuilder.createGuide()

        val tvFinish: TextView = coverView.findViewById(R.id.tv_finish)
        tvFinish.text = act.getString(R.string.tips_i_known)
        tvFinish.setOnClickListener {
            guide.dismiss()
            removeThisFragment()
        }
        guide.show(act)
    }

    private fun removeThisFragment() {
        // Uses the manager this fragment was added to. When the fragment is already detached, that
        // manager is null and nothing happens.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
