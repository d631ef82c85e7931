package com.drarezo.sticker.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.drarezo.sticker.model.StickerPackage

/**
 * Builds ViewPager2 pages for sticker packages. One or two fixed pages come first, depending on
 * onlyShowEmoji, and the pages after them follow mPackageList in order. setPackages replaces the
 * list and refreshes the pager. createFragment and getItemId use the same position-to-package
 * mapping, and both pass itemClickListener to every page they create.
 */
class EmojiPagerAdapter(fragment: Fragment, val onlyShowEmoji: Boolean = false) : FragmentStateAdapter(fragment) {
    val mPackageList: MutableList<StickerPackage> = mutableListOf()
    var itemClickListener: StickerAdapter.OnItemClickListener? = null

    // 表情包页之前的固定页数
    fun getMinItemCount() = if (onlyShowEmoji) 1 else 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Fixed pages use package ids "-2" and "-1". Any later position maps to index position
            // - getMinItemCount() in mPackageList. For example, with two fixed pages, position 3
            // gives index 1.
            0 -> StickerPageFragment.newInstance("-2", 7).apply {
                setOnItemClickListener(itemClickListener)
            }
            1 -> StickerPageFragment.newInstance("-1").apply {
                setOnItemClickListener(itemClickListener)
            }
            else -> {
                val stickerPackage = mPackageList[position - getMinItemCount()]
                return StickerPageFragment.newInstance(stickerPackage.id).apply {
                    setOnItemClickListener(itemClickListener)
                }

            }
        }
    }

    fun setPackages(packageList: List<StickerPackage>) {
        mPackageList.clear()
        mPackageList.addAll(packageList)
        // A full refresh is needed because the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return getMinItemCount() + mPackageList.size
    }

    override fun getItemId(position: Int): Long {
        return when (position) {
            // These ids match the package ids given to createFragment, which lets
            // FragmentStateAdapter tie each page to its fragment. Every package id must parse as a
            // Long, or toLong throws.
            0 -> "-2".toLong()
            1 -> "-1".toLong()
            else -> mPackageList[position - getMinItemCount()].id.toLong()
        }
    }
}
