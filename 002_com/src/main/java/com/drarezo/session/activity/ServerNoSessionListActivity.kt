/*
 * Shows the session list limited to service-number sessions by placing the nested
 * SnSessionFragment into the main container. Pressing back records a leave_page analytics event
 * describing this page. The fragment sets its filter type to SERVICE_NO, hides the list header and
 * sets the adapter's header count to zero. It also supplies its own empty-state text and image,
 * and hides the header again when multiple selection ends.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.view.View
import app.eventbus.analytics.EventTracker
import com.gedc.waychat.R
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.widget.McEmptyLayout
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityServerNoListBinding
import com.branoro.utils.FragmentUtil

class ServerNoSessionListActivity : McBaseActivity() {
    lateinit var layoutBinding: PSessionActivityServerNoListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityServerNoListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        // A new fragment is put in on every onCreate, including when the activity is recreated.
        FragmentUtil.replaceFragment(supportFragmentManager, SnSessionFragment(), R.id.main)
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_server_no
    }

    override fun onBackPressed() {
        // The event is sent only after the base back handling has already run.
        super.onBackPressed()
        //离开页面打点
        val eventTracker = Bundle().apply {
            putString("module", "消息频道")
            putString("sub_module", "会话列表")
            putString("detail_module", "服务号")
            putString("page_name", "服务号")
            // The page path is the runtime class name of this activity.
            putString("page_path", javaClass.name)
        }
        EventTracker.track("leave_page", eventTracker)
    }

    class SnSessionFragment : V5SessionFragment() {
        override val filterType: SessionFilterType
            get() = SessionFilterType.SERVICE_NO

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Lets this fragment add its own items to the options menu.
            setHasOptionsMenu(true)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            headerAdapter.setVisible(false)
            // Hiding the header is paired with a header count of 0, so the adapter reserves no
            // header rows.
            adapter.setHeaderCount(0)
        }

        override fun setEmptyView() {
            //默认状态配置
            McEmptyLayout.bindTarget(binding.recycleView)
                .bindAdapter(adapter)
                .padding(0, requireContext().resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_40), 0, 0)
                .requestShowTargetView()
                .setStateAppearance(
                    0,
                    R.string.p_session_no_server_no_msg,
                    R.drawable.p_session_img_empty_list
                )
        }

        override fun multiDone() {
            super.multiDone()
            // Hides the header again after the base multiDone runs, so it stays hidden when
            // multiple selection ends.
            headerAdapter.setVisible(false)
        }
    }
}
