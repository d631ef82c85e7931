/*
 * Backs a ViewPager with a list of UserTagInfo tabs and builds one fragment per tab, choosing the
 * fragment kind from the tab's showType. The count, titles and positions are all read from mData.
 * Each mutator edits mData in place and then calls notifyDataSetChanged so the pager re-reads it.
 * dataEquals, getDataPosition and getItemData let the tabs be looked up by value and by index.
 */
package com.drarezo.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.drarezo.app.fragment.AppFragmentCustom
import com.drarezo.app.fragment.WeexFragmentCustom
import com.drarezo.web.CordovaFragment
import com.branoro.map.sdk.model.UserTagInfo

import java.util.Collections

class WorkplaceFragmentItemAdapter(fragmentManager: FragmentManager, val viewPager: ViewPager) :OpenFragmentStatePagerAdapter<UserTagInfo>(fragmentManager) {

    var mData = ArrayList<UserTagInfo>()
    var configId:String?=null
    /**
     * Copies the given list, so later changes to the caller's list do not reach the pager; null
     * data leaves the list empty.
     */
    constructor(fragmentManager: FragmentManager,viewPager: ViewPager,data: List<UserTagInfo>?,configId: String?):this(fragmentManager,viewPager){
        mData.clear()
        this.configId = configId
        data?.let { mData.addAll(it) }
    }
    fun addData(sessionItem:UserTagInfo){
        mData!!.add(sessionItem)
        notifyDataSetChanged()
    }
    override fun getCount(): Int {
        return mData.size
    }
    fun getCurrentFragmentItem(): Fragment? = currentPrimaryItem
    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    fun getData():ArrayList<UserTagInfo>{
        return mData
    }
    // configId here resolves to the item's own configId, not the adapter's
    override fun getItem(position: Int): Fragment = with(mData!![position]){
        // showType 0 builds an AppFragmentCustom, 1 a Weex fragment keyed by widgetIdentifier, and
        // any other value a Cordova page loaded from showUrl.
        when(showType){
            0->return AppFragmentCustom.newInstance(configId, this)
            1->return WeexFragmentCustom().newInstance(widgetIdentifier)
            else->{
               return CordovaFragment.newInstance(null,showUrl,widgetIdentifier,null,true, false)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mData!![position].name
    }
    fun moveData(fromPosition:Int, toPosition:Int) {
        ///当两次拖动都在同一位置则作废本次拖动
        if (fromPosition == toPosition) {
            return
        }
        // Swaps rather than shifts, so moving 0 to 2 in [A, B, C] gives [C, B, A].
        Collections.swap(mData, fromPosition, toPosition)
        notifyDataSetChanged()
    }

    /**
     * 拖动完成第一个位置数据后更新列表
     *
     * @param fromPosition
     */
    fun moveDataToFirst(fromPosition: Int) {
        // Shifts the others down, so moving 2 to first in [A, B, C] gives [C, A, B].
        val item = mData!!.removeAt(fromPosition)
        mData!!.add(0, item)
        notifyDataSetChanged()
    }
    fun remove(position: Int) {
        mData!!.removeAt(position)
        notifyDataSetChanged()
    }
    fun setNewData(data: List<UserTagInfo>) {
        mData!!.clear()
        mData!!.addAll(data)
        notifyDataSetChanged()
    }
    override fun dataEquals(oldData: UserTagInfo?, newData: UserTagInfo?): Boolean {
        return oldData == newData
    }

    override fun getDataPosition(data: UserTagInfo?): Int {
        return if (data == null) {
            -1
        } else {
            // Matches by equals and returns the first match, or -1 when the tab is absent.
            mData.indexOf(data)
        }
    }

    override fun getItemData(position: Int): UserTagInfo? {
        // A position at or past the end yields null instead of throwing.
        return if (mData.size > position) mData!![position] else null
    }
    fun addData(position: Int, sessionItem: UserTagInfo) {
        mData!!.add(position, sessionItem)
        notifyDataSetChanged()
    }

}
