/*
 * Runs a three-step overlay tour on the host activity. The fragment draws nothing itself and is
 * only a lifecycle carrier: checkIfShowGuide adds it by tag, and onViewCreated starts step one.
 * Each step (first, second, third) anchors a GuideBuilder highlight on a view found in the
 * activity. It inflates a step layout with a language-specific image and wires that layout's
 * buttons. Next dismisses the current guide and builds the next step, while Skip/Done dismisses it
 * and removes the fragment, ending the sequence.
 */
package com.drarezo.session.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.SizeUtils
import com.branoro.bean.ConfigBean
import com.branoro.fragment.McBaseFragment
import com.branoro.widget.guideview.Component
import com.branoro.widget.guideview.GuideBuilder
import com.branoro.wrap.R
import java.util.Locale

class SessionGuideViewFragment : McBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A bare, non-null View is returned so that onViewCreated still runs, even though the
        // fragment is added without a container; the guides are drawn over the activity instead.
        return View(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        first()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns quietly when the fragment is no longer attached to an activity; otherwise it
     * highlights the activity's R.id.avatar view.
     */
    private fun first() {
        val activity = activity
        if (activity == null) {
            return
        }
        val avatarView = activity.findViewById<ImageView>(R.id.avatar)
        // The layout is inflated with no parent because it is handed to the guide component rather
        // than placed in a hierarchy here.
        val view = activity.layoutInflater.inflate(com.gedc.waychat.R.layout.p_session_guide1, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_icon)
        imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide1_"))
        // getView ignores its inflater and returns the pre-inflated view, so the text and click
        // listeners set below belong to the view the guide actually shows.
        val component = object : Component {
            override fun getView(inflater: LayoutInflater): View {
                return view
            }

            override fun getAnchor(): Int {
                return 4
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
        val guide = guideBuilder
                .setTargetView(avatarView)
                .setAlpha(179)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(1)
                .setAutoDismiss(true)
                .setOutsideTouchable(false)
                .setHighTargetCorner(SizeUtils.dp2px(activity, 8f))
                .addComponent(component)
                .createGuide()
        // Skip ends the whole tour: it dismisses this guide and removes the fragment, so no later
        // step is built.
        val finishView = view.findViewById<TextView>(com.gedc.waychat.R.id.tv_finish)
        finishView.text = activity.getString(com.gedc.waychat.R.string.p_start_pattern_skip)
        finishView.setOnClickListener {
            guide.dismiss()
            removeThisFragment()
        }
        val nextView = view.findViewById<TextView>(com.gedc.waychat.R.id.tv_next)
        nextView.text = activity.getString(com.gedc.waychat.R.string.mc_next)
        // Next dismisses this step's guide before second() creates a fresh guide; each step owns
        // its own GuideBuilder result.
        nextView.setOnClickListener { _ ->
            guide.dismiss()
            second()
        }
        guide.show(activity)
    }

    /**
     * 获取不同语言
     */
    private fun getDrawableIdByLanguage(imgPre: String): Int {
        // Builds a drawable name from the prefix plus a language suffix. Only exact matches with
        // Locale.SIMPLIFIED_CHINESE.toString() or Locale.JAPAN.toString() pick "zh" or "ja"; every
        // other value falls back to "en". For example, "p_session_ic_guide2_" with the Japanese
        // locale string gives "p_session_ic_guide2_ja".
        val sysLanguage = LocaleHelper.getLanguage(context)
        var name = ""
        when {
            //中文
            TextUtils.equals(Locale.SIMPLIFIED_CHINESE.toString(), sysLanguage) -> name = imgPre + "zh"
            //日语
            TextUtils.equals(Locale.JAPAN.toString(), sysLanguage) -> name = imgPre + "ja"
            //英文
            else -> name = imgPre + "en"
        }
        resources.run {
            // getIdentifier resolves the name among this package's drawables and returns 0 when no
            // drawable has that name.
            return getIdentifier(name, "drawable", activity?.packageName)
        }
    }

    /**
     * 移除当前的fragment
     */
    internal fun removeThisFragment() {
        // The null-safe chain makes this a no-op when the fragment has no manager, for example
        // after it has already been removed.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    /**
     * Step two anchors on home_entrance_view and has the same Skip/Next wiring as step one, with
     * Next leading to third().
     */
    internal fun second() {
        val activity = activity
        if (activity == null) {
            return
        }
        val anchorView = activity.findViewById<View>(com.gedc.waychat.R.id.home_entrance_view)
        val view = activity.layoutInflater.inflate(com.gedc.waychat.R.layout.p_session_guide2, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_icon)
        imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide2_"))
        val component = object : Component {
            override fun getView(inflater: LayoutInflater): View {
                return view
            }

            override fun getAnchor(): Int {
                return 4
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
        val guide = guideBuilder
                .setTargetView(anchorView)
                .setAlpha(179)
                .setOverlayTarget(false)
                .setHighTargetPaddingLeft(-SizeUtils.dp2px(activity, 5f))
                .setHighTargetPaddingTop(-SizeUtils.dp2px(activity, 5f))
                .setAutoDismiss(true)
                .setOutsideTouchable(false)
                .setHighTargetCorner(SizeUtils.dp2px(activity, 8f))
                .addComponent(component)
                .createGuide()
        val finishView = view.findViewById<TextView>(com.gedc.waychat.R.id.tv_finish)
        finishView.text = activity.getString(com.gedc.waychat.R.string.p_start_pattern_skip)
        finishView.setOnClickListener {
            guide.dismiss()
            removeThisFragment()
        }
        val nextView = view.findViewById<TextView>(com.gedc.waychat.R.id.tv_next)
        nextView.text = activity.getString(com.gedc.waychat.R.string.mc_next)
        nextView.setOnClickListener { _ ->
            guide.dismiss()
            third()
        }
        guide.show(activity)
    }

    /**
     * The last step anchors on bottom_navigation_view, uses a different anchor value, and sets no
     * corner radius.
     */
    internal fun third() {
        val activity = activity
        if (activity == null) {
            return
        }
        val anchorView = activity.findViewById<View>(com.gedc.waychat.R.id.bottom_navigation_view)
        val view = activity.layoutInflater.inflate(com.gedc.waychat.R.layout.p_session_guide3, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_icon)
        imageView.setImageResource(getDrawableIdByLanguage("p_session_ic_guide3_"))
        val component = object : Component {
            override fun getView(inflater: LayoutInflater): View {
                return view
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
        val guide = guideBuilder
                .setTargetView(anchorView)
                .setAlpha(179)
                .setOverlayTarget(false)
                .setAutoDismiss(true)
                .setOutsideTouchable(false)
                .addComponent(component)
                .createGuide()
        // This step has a single button labelled with the done text, so the only way forward is to
        // dismiss the guide and remove the fragment.
        val finishView = view.findViewById<TextView>(com.gedc.waychat.R.id.tv_finish)
        finishView.text = activity.getString(com.gedc.waychat.R.string.p_session_action_done)
        finishView.setOnClickListener {
            guide.dismiss()
            removeThisFragment()
        }
        guide.show(activity)
    }

    companion object {
        /**
         * Shows the tour only while the "first_show_session_guide" flag reads false. The flag is
         * written as true before the fragment is added, so later calls return early even if the
         * tour is never finished.
         */
        fun checkIfShowGuide(activity: FragmentActivity) {
            val hasShow = ConfigBean.getInstance().getBoolean("first_show_session_guide")
            if (!hasShow) {
                // 标识为已经显示
                ConfigBean.getInstance().config("first_show_session_guide", true, true)
                val TAG = SessionGuideViewFragment::class.simpleName
                // The class simple name serves as the tag, which lets a repeated call find an
                // existing instance instead of adding a second one.
                var mFragment: Fragment? = activity.supportFragmentManager?.findFragmentByTag(TAG)
                if (mFragment == null) {
                    mFragment = newInstance()
                    // The fragment is added without a container id, so its view is never attached
                    // and only its lifecycle drives the guides.
                    activity.supportFragmentManager?.beginTransaction()?.add(mFragment!!, TAG)?.commit()
                } else if (mFragment.isAdded) {
                    // When a tagged instance is already attached, this call removes it instead of
                    // showing the tour again.
                    mFragment.fragmentManager?.beginTransaction()?.remove(mFragment)?.commit()
                }
            }
        }

        fun newInstance(): SessionGuideViewFragment = SessionGuideViewFragment()
    }
}
