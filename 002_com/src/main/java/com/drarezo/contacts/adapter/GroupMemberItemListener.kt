/*
 * Callbacks for group member rows that add check changes, deletion, settings and select-all
 * toggles to item clicks; onItemDelete may receive a null item.
 */
package com.drarezo.contacts.adapter

import com.drarezo.contacts.choose.item.MemberSelectedItem

interface GroupMemberItemListener : OnItemClickListener {

    fun onItemCheckChange(viewHolder: MemberAdapter2.MemberHolder, selectedItem: MemberSelectedItem, isCheck: Boolean)

    fun onItemDelete(viewHolder: MemberAdapter2.MemberHolder, selectedItem: MemberSelectedItem?)
    fun onItemSetting(viewHolder: MemberAdapter2.MemberHolder, selectedItem: MemberSelectedItem)
    fun onSelectAllChanged(selectAll: Boolean)
}
