/*
 * Lists department groups, showing each name and member count. Each row shows a tip when the group
 * has more than 3000 members, otherwise either a create button or a view button. Button taps go to
 * the OnActionClickListener together with the row's DepartmentGroup. setData must be called before
 * any rows appear.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.im.model.DepartmentGroup

class DepartGroupAdapter : RecyclerView.Adapter<DepartGroupAdapter.ViewHolder>() {

    private var mOnActionClickListener: OnActionClickListener? = null

    /**
     * Stays null until setData runs, and until then getItemCount reports 0 so no bind happens.
     */
    private var data: List<DepartmentGroup>? = null

    fun setData(list: List<DepartmentGroup>) {
        // Keeps the caller's list reference, not a copy, so later changes made by the caller show
        // only after another notify.
        data = list
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val departItem = data!![position]

        holder.name.text = departItem.deptName
        holder.size.text = String.format(holder.itemView.context.getString(R.string.group_num), departItem.deptMemberCount)

        // For example, a count of 3001 shows the tip and hides both buttons, while 3000 goes to
        // the else branch.
        if (departItem.deptMemberCount.toInt() > 3000) {
            holder.tip.visibility = View.VISIBLE
            holder.btnCreate.visibility = View.GONE
            holder.btnView.visibility = View.GONE
        } else {
            holder.tip.visibility = View.GONE
            // Below the limit exactly one button shows: view if a group already exists, create if
            // not.
            if (departItem.isExistGroup()) {
                holder.btnCreate.visibility = View.GONE
                holder.btnView.visibility = View.VISIBLE
            } else {
                holder.btnCreate.visibility = View.VISIBLE
                holder.btnView.visibility = View.GONE
            }
        }

        // Listeners are set again on each bind so a recycled holder reports this row's item. A
        // hidden button keeps its listener but cannot be tapped.
        holder.btnCreate.setOnClickListener {
            mOnActionClickListener?.onCreateClick(it, holder, departItem)
        }

        holder.btnView.setOnClickListener {
            mOnActionClickListener?.onViewClick(it, holder, departItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_department_group_item, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.depart_name)
        var size: TextView = itemView.findViewById(R.id.depart_size)
        var tip: TextView = itemView.findViewById(R.id.over_tip)
        var btnCreate: Button = itemView.findViewById(R.id.btn_create)
        var btnView: Button = itemView.findViewById(R.id.btn_view)
    }

    interface OnActionClickListener {
        fun onCreateClick(view: View, holder: ViewHolder, item: DepartmentGroup)

        fun onViewClick(view: View, holder: ViewHolder, item: DepartmentGroup)
    }
}
