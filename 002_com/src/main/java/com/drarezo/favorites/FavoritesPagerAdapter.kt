/*
 * Supplies one FavoritesListFragment per entry of the category string array, titled by that entry.
 * Fragments are created lazily and cached by position, so the activity's own getItem calls return
 * the instance the pager shows. Each fragment receives the activity's intent extras as its
 * arguments.
 */
package com.drarezo.favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

import com.gedc.waychat.R

open class FavoritesPagerAdapter(var activity: FragmentActivity) : FragmentPagerAdapter(activity.supportFragmentManager) {

    private val category = activity.resources.getStringArray(R.array.p_favorites_category)
    private val fragmentArray: Array<Fragment?>

    init {
        fragmentArray = arrayOfNulls(category.size)
    }

    override fun getCount() = category.size

    override fun getItem(position: Int): Fragment {
        if (fragmentArray[position] == null) {
            val fragment = FavoritesListFragment.newInstance(position)
            val intent = activity.intent
            val arguments = intent.extras
            fragment.arguments = arguments
            fragmentArray[position] = fragment
        }
        return fragmentArray[position]!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return category[position]
    }
}
