package com.drarezo.session.activity

import android.os.Bundle
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityServerNoListBinding
import com.branoro.events.AidSessionRemoveEvent
import com.branoro.utils.FragmentUtil
import com.drarezo.session.fragment.V5SessionFragment
import com.gedc.waychat.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The sessions folded into an aid entry of the session list: "type" 1 the group aid, 2 the
 * service-number aid. It closes when its aid session is removed.
 */
class V5AidActivity : McBaseActivity() {

  private var type = 0

  override fun getActionBarTitle(): Int =
      if (intent.getIntExtra(EXTRA_TYPE, 0) == 2) R.string.p_session_sn_aid else R.string.p_session_group_aid

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    type = intent.getIntExtra(EXTRA_TYPE, 0)
    setContentView(PSessionActivityServerNoListBinding.inflate(layoutInflater).root)
    val fragment = AidSessionFragment()
    fragment.arguments = Bundle().apply { putInt(EXTRA_TYPE, type) }
    FragmentUtil.replaceFragment(supportFragmentManager, fragment, R.id.main)
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: AidSessionRemoveEvent) {
    if (event.aidType == type) {
      finish()
    }
  }

  class AidSessionFragment : V5SessionFragment() {
    override fun getAidType(): Int = arguments?.getInt(EXTRA_TYPE) ?: 0
  }

  companion object {
    const val EXTRA_TYPE = "type"
  }
}
