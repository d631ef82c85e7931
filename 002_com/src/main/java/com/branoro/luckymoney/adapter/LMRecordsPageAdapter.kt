/*
 * Supplies ViewPager2 pages from a fixed list of fragments. The page count is the list size, and
 * page N is the fragment at index N. If the list is empty, the count is 0, and the empty-Fragment
 * fallback in createFragment is only reached if a page is requested anyway.
 */
package com.branoro.luckymoney.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LMRecordsPageAdapter(fragmentActivity: FragmentActivity, fragments: List<Fragment>): FragmentStateAdapter(fragmentActivity) {
    var activity:FragmentActivity
    var fragments:List<Fragment>

    init {
        this.activity = fragmentActivity
        this.fragments = fragments
    }

    override fun createFragment(position: Int): Fragment {
        return when {
            fragments.size > 0 -> fragments[position]
            else -> Fragment()
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

}
