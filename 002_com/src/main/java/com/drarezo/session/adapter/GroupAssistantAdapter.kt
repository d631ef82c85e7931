/*
 * Shows a group's assistants in a RecyclerView, followed by one extra "add" row when the
 * constructor flag is set. setData must run before the list is laid out, because the item count
 * and the view type read the list directly. Both row kinds inflate the same layout, and
 * onBindViewHolder switches between them by toggling visibility. Clicks go to the one registered
 * OnActionClickListener, either with the bound item or as an add request.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.mrm.api.model.GroupAssistantInfo
import com.branoro.glide.GlideUtil

class GroupAssistantAdapter(private var addAssistant: Boolean) : RecyclerView.Adapter<GroupAssistantAdapter.ViewHolder>() {
    private var mOnActionClickListener: OnActionClickListener? = null
    /**
     * Stays null until setData is called, and getItemCount dereferences it with !!, so setData has
     * to come before the adapter is attached.
     */
    private var assistantInfoList: List<GroupAssistantInfo>? = null
    fun setData(assistantInfoList: List<GroupAssistantInfo>) {
        this.assistantInfoList = assistantInfoList
        notifyDataSetChanged()
    }

    interface OnActionClickListener {
        /**
         * Gets the bound assistant so the caller can act on that exact row; onAddClick carries no
         * item because the add row has none.
         */
        fun onViewClick(view: View, holder: ViewHolder, item: GroupAssistantInfo)
        fun onAddClick(view: View, holder: ViewHolder)
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val assistantImg: ImageView = itemView.findViewById(R.id.assistant_img)
        val assistantTitle: TextView = itemView.findViewById(R.id.assistant_title)
        val assistantContentTv: TextView = itemView.findViewById(R.id.assistant_content_tv)
        val assistantContent: RelativeLayout = itemView.findViewById(R.id.assistant_content)
        val assistantState: TextView = itemView.findViewById(R.id.assistant_state)
        val assistantItem: LinearLayout = itemView.findViewById(R.id.assistant_item)
        val addAssistantTv: TextView = itemView.findViewById(R.id.add_assistant_tv)
    }

    override fun getItemCount(): Int {
        return if (addAssistant) {
            assistantInfoList!!.size + 1
        } else assistantInfoList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any position past the end of the list is the add row: with addAssistant true and three
        // assistants the count is 4, and position 3 gives TYPE_ADD. With the flag false, every
        // position is below the size, so only TYPE_ITEM occurs.
        return if (assistantInfoList?.size!! <= position) {
            TYPE_ADD
        } else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_group_assistant_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // One layout serves both types, so each branch sets the visibility of both the content
        // block and the add label, because a recycled holder may keep the other type's state.
        if (holder.itemViewType == TYPE_ITEM) {
            val item = if (assistantInfoList != null) assistantInfoList!![position] else null
            GlideUtil.loadRobotImgUrl(holder.assistantImg, item!!.icon, true)
            holder.assistantContent.visibility = View.VISIBLE
            holder.addAssistantTv.visibility = View.GONE
            holder.assistantTitle.text = item.name
            holder.assistantContentTv.text = item.description
            setTextViewLines(holder.assistantContentTv)
            // Only a groupStatus equal to 1 shows the state label; every other value hides it.
            holder.assistantState.visibility = if (item.groupStatus == 1) View.VISIBLE else View.GONE
            holder.assistantItem.setOnClickListener {
                if (item != null && mOnActionClickListener != null) {
                    mOnActionClickListener!!.onViewClick(holder.assistantItem, holder, item)
                }
            }
        } else {
            holder.addAssistantTv.visibility = View.VISIBLE
            holder.assistantContent.visibility = View.GONE
            holder.assistantItem.setOnClickListener {
                if (mOnActionClickListener != null) {
                    // The add callback receives the icon view, not the row that was tapped.
                    mOnActionClickListener!!.onAddClick(holder.assistantImg, holder)
                }
            }
        }
    }

    // Cuts the text to two lines and appends an ellipsis once laid out
    private fun setTextViewLines(tv: TextView) {
        tv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the check runs once per bind,
                // after the newly set text has been measured.
                tv.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val lineCount: Int = tv.lineCount
                if (lineCount > 2) {
                    // getLineEnd(1) is the offset just past the second line. Cutting at index - 1
                    // also drops that line's last character: an end of 40 keeps characters 0 to 38
                    // and then adds "...".
                    val index = tv.layout.getLineEnd(1)
                    val m = tv.text.toString().subSequence(0, index - 1)
                    tv.text = "$m..."
                }
            }
        })
    }

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_ADD = 1
    }
}
