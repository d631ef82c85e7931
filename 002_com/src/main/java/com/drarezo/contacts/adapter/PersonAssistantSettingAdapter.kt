/*
 * Shows a list of person-assistant settings in a RecyclerView. setData replaces the held list and
 * redraws it, onCreateViewHolder inflates one row layout, and onBindViewHolder fills the title,
 * description and a state icon from the item at that position. A listener set through
 * setOnActionClickListener receives the bound item when a row is tapped.
 */
package com.drarezo.contacts.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo

class PersonAssistantSettingAdapter : RecyclerView.Adapter<PersonAssistantSettingAdapter.ViewHolder>() {

    /**
     * The adapter owns this list: setData refills it instead of keeping the caller's list, so
     * later edits to that list do not reach the adapter.
     */
    private var data: MutableList<PersonAssistantSettingInfo> = mutableListOf()
    private var mOnActionClickListener: OnActionClickListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Clearing before addAll replaces the contents, so rows do not pile up across calls. An empty
     * list leaves zero rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<PersonAssistantSettingInfo>) {
        this.data.run {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val personAssistantSettingInfo = data[position]
        holder.personAssistantContentTv.text = personAssistantSettingInfo.description
        holder.personAssistantTitle.text = personAssistantSettingInfo.name
        // The lambda captures the item bound now, so a recycled row reports its current item. With
        // no listener set, a tap does nothing.
        holder.itemView.setOnClickListener {
            mOnActionClickListener?.onViewClick(personAssistantSettingInfo)
        }
        // The icon shows only when isRemind is exactly 1 and is hidden for any other value. A
        // status of 1 picks the alarm drawable, and anything else picks the mute one.
        holder.personAssistantState.visibility = if (personAssistantSettingInfo.isRemind == 1)  View.VISIBLE else View.GONE
        holder.personAssistantState.setImageResource(if (personAssistantSettingInfo.status == 1)  R.drawable.p_session_alarm else R.drawable.p_session_mute)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.p_person_assistant_setting_item, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks any of these ids fail as soon as the holder is built.
         */
        val personAssistantTitle: TextView = itemView.findViewById(R.id.person_assistant_title)!!
        val personAssistantState: ImageView = itemView.findViewById(R.id.person_assistant_state)!!
        val personAssistantContentTv: TextView = itemView.findViewById(R.id.person_assistant_content_tv)!!
    }

    interface OnActionClickListener {
        fun onViewClick(item: PersonAssistantSettingInfo)
    }
}
