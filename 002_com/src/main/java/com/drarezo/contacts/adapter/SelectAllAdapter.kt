/*
 * Provides at most one row: a select-all checkbox with a title whose text, checked state and
 * enabled state come from env's select handler. setVisible inserts or removes that row. setData
 * stores the member list, and its size decides whether select-all is allowed. checkSelectAll
 * requests a payload rebind that only re-reads the checked state, and tapping the row flips the
 * box and reports the new state to the listener.
 */
package com.drarezo.contacts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.widget.McCheckBox
import com.branoro.connect.R

/**
 * desc : 全选适配器
 */
class SelectAllAdapter(private val env: ChooseEnv?) : RecyclerView.Adapter<SelectAllAdapter.SelectAllHolder>() {

    class SelectAllHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(com.gedc.waychat.R.layout.p_contacts_recycle_group_member_select_all, parent, false)
    ) {
        /**
         * Passes false to enableToggleOnClick. The row's click handler sets isChecked itself after
         * the checkbox forwards its click to the row.
         */
        init {
            itemView.findViewById<McCheckBox>(R.id.checkbox).enableToggleOnClick(false)
        }
    }

    private var mGroupMemberItemClickListener: GroupMemberItemListener? = null
    /**
     * Tracks whether the single row exists: getItemCount returns 1 when this is true and 0 when it
     * is false.
     */
    private var mVisible = false

    /**
     * Only the size of this list is read, to ask the handler whether select-all is allowed. While
     * it is null, the checkbox is disabled.
     */
    private var mData: List<MemberSelectedItem>? = null

    fun checkSelectAll(){
        // Sends a non-empty payload for position 0, so the payload overload updates only isChecked
        // and does not reset the title or listeners.
        notifyItemChanged(0, 3)
    }

    override fun getItemCount(): Int {
        return if (mVisible) 1 else 0
    }

    fun setData(data:List<MemberSelectedItem>){
        mData = data
        // Rebinds the row so the enable check uses the new list size.
        notifyDataSetChanged()
    }

    /**
     * 设置监听
     * @param listener GroupMemberItemListener
     */
    fun setGroupMemberItemListener(listener: GroupMemberItemListener?) {
        mGroupMemberItemClickListener = listener
    }

    /**
     *
     * @param visible true显示
     */
    fun setVisible(visible: Boolean) {
        // Notifies only on a real change, so repeated calls with the same value send no insert or
        // remove event for row 0.
        if (mVisible != visible) {
            mVisible = visible
            if (mVisible) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAllHolder {
        return SelectAllHolder(parent)
    }

    override fun onBindViewHolder(holder: SelectAllHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Any payload, including the one from
        // checkSelectAll, refreshes just the checked state, which falls back to false when env or
        // its handler is null.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position)
        }else{
            val checkbox = holder.itemView.findViewById<McCheckBox>(R.id.checkbox)
            checkbox.isChecked = env?.getSelectHandler()?.isSelectAll()?:false
        }
    }

    /**
     * bind data
     * @param holder SelectAllHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: SelectAllHolder, position: Int) {
        val title: TextView = holder.itemView.findViewById(R.id.title)
        title.text = env?.getSelectHandler()?.selectAllGroupMemberText()
        val checkbox = holder.itemView.findViewById<McCheckBox>(R.id.checkbox)
        // A tap on the checkbox is forwarded to the row, so both paths run the same toggle code.
        checkbox.setOnClickListener { holder.itemView.performClick() }
        // Select-all is enabled only when there is a member list and an env, and the handler
        // approves that list size. Otherwise the box is disabled and the row gets no new click
        // handler.
        if (mData != null && env != null && env.getSelectHandler().enableSelectAllGroupMember(mData!!.size)) {
            holder.itemView.setOnClickListener {
                val checkbox1 = holder.itemView.findViewById<McCheckBox>(R.id.checkbox)
                val checkbox = holder.itemView.findViewById<McCheckBox>(R.id.checkbox)
                // Flips the box before reporting, so the listener gets the state after the tap:
                // for example, a box that was unchecked reports true.
                checkbox1.isChecked = !checkbox.isChecked
                val listener = mGroupMemberItemClickListener
                if (listener != null) {
                    val checkBox = holder.itemView.findViewById<McCheckBox>(R.id.checkbox)
                    listener.onSelectAllChanged(checkBox.isChecked)
                }
            }
            checkbox.isChecked = env.getSelectHandler()!!.isSelectAll();
        } else {
            checkbox.isEnabled = false
        }
    }
}
