package com.drarezo.todo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gedc.waychat.R
import com.google.android.material.tabs.TabLayout
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.MMKVExtension
import com.drarezo.util.SizeUtils
import com.branoro.activity.McBaseActivity

class TodoMsgListActivity : McBaseActivity(), MessageListener {
    /**
     * This getter calls findViewById on every access, so it only works after setContentView in
     * onCreate.
     */
    private val pager: com.drarezo.todo.TodoViewPager get() = findViewById(R.id.pager)
    private val tab_layout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tab_layout)
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TodoMsgListActivity::class.java))
        }
    }

    val list = ArrayList<TodoFragment>()

    /**
     * Clears each tab's padding and gives it equal left and right margins, for example 50dp
     * converted to pixels. It returns early if the first child of the TabLayout is not a
     * ViewGroup.
     */
    private fun reduceMarginsInTabs(tabLayout: TabLayout, marginOffset: Int) {
        val tabStrip: ViewGroup = tabLayout.getChildAt(0) as? ViewGroup ?: return
        val tabCount = tabStrip.childCount
        for (i in 0 until tabCount) {
            val tabView: View = tabStrip.getChildAt(i)
            if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                tabView.setPadding(0, 0, 0, 0)
                (tabView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginOffset
                (tabView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = marginOffset
            }
        }
        tabLayout.requestLayout()
    }

    override fun onBackPressed() {
        // If the fragment's cancelSelected returns true, Back is consumed. Only false lets the
        // activity handle Back as usual.
        if (!list[tab_layout.selectedTabPosition].cancelSelected()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_msg_todo_activity_todo_list)
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pagerId>:<position>".
        // Reusing those restored fragments keeps list pointing at the instances the adapter
        // actually shows after recreation.
        list.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:0") as? TodoFragment ?: TodoFragment.create(0))
        list.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:1") as? TodoFragment ?: TodoFragment.create(1))
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return if (position == 0) {
                    getString(R.string.p_session_chat_pop_menu_msg_todo)
                } else {
                    getString(R.string.p_msg_todo_at_me)
                }
            }

            override fun getCount(): Int {
                return list.size
            }
        }

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The index is stored under user_todo_shown_tag in the store keyed by MucSdk.empId(),
            // so each employee keeps their own last tab.
            override fun onPageSelected(position: Int) {
                //保存最新的页面选择到文件存储中
                MMKVExtension.mmkvWithIDcrypt(MucSdk.empId()).putInt("user_todo_shown_tag", position)
                list[position].handleHighlight()
            }

        })
        tab_layout.setupWithViewPager(pager)
        // Posting defers the margin change until the tab views created by setupWithViewPager have
        // been added.
        tab_layout.post {
            reduceMarginsInTabs(tab_layout, SizeUtils.dp2px(this, 50F))
        }

        //待主线程空闲之后，读取最新的页面选择信息并作出调整
        Looper.myQueue().addIdleHandler {
            // If nothing is saved, page 0 is used. Passing false switches pages without animation.
            // Returning false removes this idle handler, so the restore runs only once.
            pager.setCurrentItem(MMKVExtension.mmkvWithIDcrypt(MucSdk.empId()).getInt("user_todo_shown_tag", 0), false)
            false
        }

    }

    /**
     * GONE removes the tab bar from layout entirely instead of only hiding it.
     */
    fun showTab(shown: Boolean) {
        tab_layout.visibility = if (shown) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_msg_todo_list_title
    }
}
