package com.drarezo.app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager of fragments, one page per data item, that follows its data: each page remembers the
 * item it was made for, so when the data is reordered or items are removed, a page moves with its
 * item (getDataPosition) or is removed, instead of the pages being matched by position.
 */
abstract class OpenFragmentStatePagerAdapter<T>(private val fragmentManager: FragmentManager) : PagerAdapter() {

    private class Page<T>(val fragment: Fragment, val data: T?)

    private var pages = ArrayList<Page<T>?>()
    private var transaction: FragmentTransaction? = null

    /** The page's fragment shown now. */
    protected var currentPrimaryItem: Fragment? = null

    abstract fun getItem(position: Int): Fragment

    abstract fun dataEquals(oldData: T?, newData: T?): Boolean

    /** Where the item now stands in the data, -1 when it is gone. */
    abstract fun getDataPosition(data: T?): Int

    abstract fun getItemData(position: Int): T?

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val old = pages.getOrNull(position)
        if (old != null && dataEquals(old.data, getItemData(position))) {
            return old
        }
        if (pages.isEmpty()) {
            fragmentManager.fragments.filter { it.id == container.id }.forEach { transaction().remove(it) }
        }
        val fragment = getItem(position)
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        val page = Page(fragment, getItemData(position))
        while (pages.size <= position) pages.add(null)
        pages[position] = page
        transaction().add(container.id, fragment)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val page = `object` as Page<*>
        val index = pages.indexOfFirst { it === page }
        if (index >= 0) pages[index] = null
        if (currentPrimaryItem === page.fragment) currentPrimaryItem = null
        transaction().remove(page.fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = (`object` as Page<*>).fragment
        if (fragment !== currentPrimaryItem) {
            currentPrimaryItem?.let {
                it.setMenuVisibility(false)
                it.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            currentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (`object` as Page<*>).fragment.view === view
    }

    @Suppress("UNCHECKED_CAST")
    override fun getItemPosition(`object`: Any): Int {
        val position = getDataPosition((`object` as Page<T>).data)
        return if (position < 0) POSITION_NONE else position
    }

    /** Moves every page to where its item now stands; pages whose item is gone are dropped. */
    override fun notifyDataSetChanged() {
        val moved = ArrayList<Page<T>?>()
        for (page in pages) {
            val position = if (page == null) -1 else getDataPosition(page.data)
            if (position >= 0) {
                while (moved.size <= position) moved.add(null)
                moved[position] = page
            }
        }
        pages = moved
        super.notifyDataSetChanged()
    }

    private fun transaction(): FragmentTransaction {
        return transaction ?: fragmentManager.beginTransaction().also { transaction = it }
    }
}
