/*
 * Hosts the home screen: a ViewPager whose pages come from HomeTabAdapter, built from the bottom
 * navigation menu, with the menu and the pager kept in step through the two listener interfaces.
 * onViewCreated must run before anything reads mHomeTabAdapter; it wires the toolbar, the avatar's
 * drawer opener and the HomeViewModel observers, then opens the pager on index 2. The title and
 * the connection state travel through the activity-scoped HomeViewModel into the toolbar views.
 * EventBus events update tab badges, hide or show the bottom bar and switch tabs; registration
 * ends onViewCreated and is undone in onDestroyView.
 */
package com.drarezo.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.gedc.waychat.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.drarezo.base.annotation.McAspect
import com.drarezo.main.event.HomeChangeTabEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.fragment.SessionGuideViewFragment
import com.branoro.bean.TaskCountBean
import com.branoro.connect.databinding.AppPHomeTabFragmentBinding
import com.branoro.events.BottomBarEvent
import com.branoro.events.UpdateTabUnreadEvent
import com.branoro.fragment.McBaseFragment
import com.branoro.glide.GlideUtil
import com.drarezo.statusbar.StatusBarHelper
import app.eventbus.analytics.EventTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.viewpager.widget.ViewPager

class HomeFragment : McBaseFragment(), ViewPager.OnPageChangeListener,
    BottomNavigationView.OnNavigationItemSelectedListener {
    lateinit var binding: AppPHomeTabFragmentBinding
    private lateinit var mHomeTabAdapter: HomeTabAdapter

    /**
     * Scoped to the activity, so the activity and sibling fragments share the same title and
     * connection-state LiveData.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Reads the pager's current index, so it is only valid after onViewCreated has set
     * mHomeTabAdapter.
     */
    val currentFragment: Fragment
        get() = mHomeTabAdapter.getItem(binding.viewPager.currentItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AppPHomeTabFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so each view lifetime has one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Runs off the main thread, so the count callback must hop to the UI thread before touching
     * the badge of the fragment at event.index; the count arrives as a string and is parsed with
     * toInt.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UpdateTabUnreadEvent) {
        val identifier = event.identifier
        TaskCountBean.getTaskCount(activity, identifier, object : TaskCountBean.CallBack {
            override fun count(count: String) {
                runOnUiThread {
                    val badge = MainTabHelper.getBadge(mHomeTabAdapter.getItem(event.index))
                    badge?.setBadgeNumber(count.toInt())
                }
            }
        })
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The item's order is used as the pager index, so menu orders must match page positions;
        // returning true lets the navigation view mark the item selected.
        binding.viewPager.currentItem = item.order
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Sends a per-tab analytics event, checks the matching menu item and pushes its title into the
     * ViewModel, whose observer writes it to titleText; errors in this block are only printed.
     */
    override fun onPageSelected(position: Int) {
        try {
            val findItem = binding.bottomNavigationView.menu.getItem(position)
            when (findItem.itemId) {
                R.id.tab_apps -> {
                    val bundle = Bundle().apply {
                        putString("module", "工作台")
                        putString("page_name", "示例首页")
                        putString("page_path", "示例首页")
                        putString("reffer_name", "工作台")
                        putString("reffer", "工作台")
                        putString("element_content", "工作台Tab")
                    }
                    EventTracker.track("button_click", bundle)
                }
                R.id.tab_session -> {
                    EventTracker.track("message_enter", null)
                }
                R.id.tab_contacts -> {
                    EventTracker.track("contacts_enter", null)
                }
                else -> {
                }
            }
            findItem.isChecked = true
            homeViewModel.titleData.value = findItem.title
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        // Kept outside the try, so the toolbar is hidden on the tab_me page and shown on every
        // other page even if tracking failed.
        if (binding.bottomNavigationView.menu.getItem(position).itemId == R.id.tab_me) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.toolbar.visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        binding.toolbar.setPadding(0, StatusBarHelper.getStatusBarHeight(requireActivity()), 0, 0)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // The menu must exist before the adapter is built, since the adapter receives it.
        binding.bottomNavigationView.inflateMenu(R.menu.p_main_home_tabs)

        mHomeTabAdapter = object : HomeTabAdapter(
                childFragmentManager,
                binding.bottomNavigationView.menu
        ) {
            // For each menu item and its fragment: long clicks are consumed with haptics off, the
            // fragment gets options-menu callbacks, and its badge is bound to the item's view.
            override fun onCreateFragment(menuItem: MenuItem, fragment: Fragment) {
                //item长按监听
                binding.bottomNavigationView.findViewById<View>(menuItem.itemId)?.apply {
                    this.setOnLongClickListener { true }
                    this.isHapticFeedbackEnabled = false
                }

                //标记需要options menu
                fragment.setHasOptionsMenu(true)
                //绑定徽章
                MainTabHelper.bindBadge(binding.bottomNavigationView, menuItem.itemId, fragment)
            }
        }
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this)
        // A null tint list makes the bottom bar draw icons in their own colors.
        binding.bottomNavigationView.itemIconTintList = null
        binding.viewPager.adapter = mHomeTabAdapter
        binding.viewPager.setLocked(true)
        // Keeping as many offscreen pages as there are tabs retains every tab's fragment instead
        // of recreating it.
        binding.viewPager.offscreenPageLimit = mHomeTabAdapter.count
        binding.viewPager.addOnPageChangeListener(this)
        GlideUtil.createContactHead(binding.avatar, MucSdk.uid(), MucSdk.appKey())
        binding.avatar.setOnClickListener {
            // The root view spans the activity's hierarchy, so the drawer is opened only if a
            // drawer_layout is found there.
            it.rootView.findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
                this.openDrawer(GravityCompat.START)
            }
            EventTracker.track("page_view", Bundle().apply {
                putString("module", "消息频道")
                putString("sub_module", "会话列表")
                putString("page_name", "我的频道")
            })
        }
        homeViewModel.titleData.observe(viewLifecycleOwner, Observer { title ->
            binding.titleText.text = title
        })
        // Seeds the title with the first tab; a later page change replaces it through
        // onPageSelected.
        homeViewModel.titleData.value = binding.bottomNavigationView.menu.getItem(0).title

        homeViewModel.showConnectState.observe(viewLifecycleOwner, Observer { visible ->
            binding.stateText.visibility = if (visible) View.VISIBLE else View.GONE
        })
        homeViewModel.connectStateData.observe(viewLifecycleOwner, Observer { state ->
            binding.stateText.text = state
        })

        // Selecting the third item calls onNavigationItemSelected, which moves the pager to that
        // item's order.
        binding.bottomNavigationView.selectedItemId =
                binding.bottomNavigationView.menu.getItem(2).itemId
        binding.viewPager.currentItem = 2
        // The first start walks the user through the avatar, the session entrances and the tabs.
        SessionGuideViewFragment.checkIfShowGuide(requireActivity())
        // a web app's tab badge, the bottom bar's showing and a change of tab come as events
        EventBus.getDefault().register(this)
    }

    /**
     * Positions past the last page fall back to 0: with 4 pages, 5 gives 0 and 3 gives 3.
     */
    fun setCurrentTab(position: Int) {
        if (position > mHomeTabAdapter.count - 1) {
            binding.viewPager.currentItem = 0
        } else {
            binding.viewPager.currentItem = position
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomBarEvent) {
        if (!event.visible) {
            binding.bottomNavigationView.visibility = View.GONE
        } else {
            binding.bottomNavigationView.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeChangeTabEvent) {
        // Goes through onNavigationItemSelected, so the pager follows the new selection.
        binding.bottomNavigationView.selectedItemId = event.menuId
    }

    @McAspect
    private fun tabItemAction(item: MenuItem?, position: Int) {

    }
}
