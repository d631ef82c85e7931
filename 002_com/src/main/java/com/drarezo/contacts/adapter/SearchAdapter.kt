/*
 * Wraps one McSearchView, passed in by the caller, as a RecyclerView adapter with a single fixed
 * row. All of the row's content lives in that view, so binding sets nothing.
 */
package com.drarezo.contacts.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.widget.McSearchView

class SearchAdapter(private val searchView: McSearchView) : RecyclerView.Adapter<SearchAdapter.SearchHolder>() {

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var mGroupMemberItemClickListener: GroupMemberItemListener? = null

    fun setGroupMemberItemListener(listener: GroupMemberItemListener?) {
        mGroupMemberItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        // Every holder wraps the same searchView instance, and no layout is inflated.
        return SearchHolder(searchView)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Nothing is bound here: the search view manages its own content.
     */
    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
    }
}
