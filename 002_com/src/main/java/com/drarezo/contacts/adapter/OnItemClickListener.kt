/*
 * Callback for a tap on a member row, given its view holder and item.
 */
package com.drarezo.contacts.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drarezo.contacts.choose.item.MemberSelectedItem

interface OnItemClickListener {
    fun onItemClick(viewHolder: RecyclerView.ViewHolder, selectedItem: MemberSelectedItem)
}
