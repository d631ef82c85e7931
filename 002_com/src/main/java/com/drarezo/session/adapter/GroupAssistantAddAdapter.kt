/*
 * Lists assistants that can be added to a group, with the ones not yet authorized first and the
 * authorized ones after, each group in the order received. setData splits the input into these two
 * groups and appends both to the adapter's own list, which starts empty and is kept across calls.
 * Each bound row loads its icon, trims its description to two lines and sends taps to the
 * registered listener. Authorized rows show a state label in place of the add arrow.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.mrm.api.model.GroupAssistantManager
import com.branoro.glide.GlideUtil

class GroupAssistantAddAdapter : RecyclerView.Adapter<GroupAssistantAddAdapter.ViewHolder>() {
    private var mOnActionClickListener: OnActionClickListener? = null
    /**
     * Owned by the adapter and never null, so getItemCount and onBindViewHolder need no null
     * checks.
     */
    private var assistantInfoList: MutableList<GroupAssistantManager> = ArrayList()
    fun setData(assistantInfoList: List<GroupAssistantManager>) {
        val listUnAuth: MutableList<GroupAssistantManager> = java.util.ArrayList<GroupAssistantManager>()
        val listAuth: MutableList<GroupAssistantManager> = java.util.ArrayList<GroupAssistantManager>()
        for (item in assistantInfoList) {
            if (item.isAuth) {
                listAuth.add(item)
            } else {
                listUnAuth.add(item)
            }
        }
        // Unauthorized items come first: the input [A auth, B unauth, C auth] becomes B, A, C.
        // addAll adds to the existing contents, so a second setData call grows the list rather
        // than replacing it.
        this.assistantInfoList.addAll(listUnAuth)
        this.assistantInfoList.addAll(listAuth)
        notifyDataSetChanged()
    }

    interface OnActionClickListener {
        fun onViewClick(view: View, holder: ViewHolder, item: GroupAssistantManager)
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val assistantImg: ImageView = itemView.findViewById(R.id.assistant_img)
        val assistantTitle: TextView = itemView.findViewById(R.id.assistant_title)
        val assistantContentTv: TextView = itemView.findViewById(R.id.assistant_content_tv)
        val assistantState: TextView = itemView.findViewById(R.id.assistant_state)
        val assistantItem: LinearLayout = itemView.findViewById(R.id.assistant_item)
        val addArrowImg: ImageView = itemView.findViewById(R.id.add_arrow_img)
    }

    override fun getItemCount(): Int {
        return assistantInfoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_group_assistant_add_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position always falls within the list, because getItemCount reports the list's own
        // size.
        val item: GroupAssistantManager = assistantInfoList.get(position)
        GlideUtil.loadRobotImgUrl(holder.assistantImg, item.icon, true)
        holder.assistantTitle.text = item.name
        holder.assistantContentTv.text = item.description
        setTextViewLines(holder.assistantContentTv)
        // The click listener is set again on every bind, so a recycled holder reports the item
        // that is bound now rather than an earlier one.
        holder.assistantItem.setOnClickListener({
            if (item != null && mOnActionClickListener != null) {
                mOnActionClickListener!!.onViewClick(holder.assistantItem, holder, item)
            }
        })
        // Both views are set in each branch because holders are reused between authorized and
        // unauthorized items.
        if (item.isAuth) {
            holder.addArrowImg.visibility = View.GONE
            holder.assistantState.visibility = View.VISIBLE
        } else {
            holder.addArrowImg.visibility = View.VISIBLE
            holder.assistantState.visibility = View.GONE
        }
    }

    // Cuts the text to two lines and appends an ellipsis once laid out
    private fun setTextViewLines(tv: TextView) {
        tv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener detaches before it reads the layout, so it acts only on the first
                // pass after this bind.
                tv.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val lineCount: Int = tv.lineCount
                if (lineCount > 2) {
                    // The offset where the second line ends. Taking one character fewer and adding
                    // "..." keeps the text at two lines, for example 0 to 38 when that line ends
                    // at 40.
                    val index: Int = tv.layout.getLineEnd(1)
                    val m: CharSequence = tv.text.toString().subSequence(0, index - 1)
                    tv.text = "${m}..."
                }
            }
        })
    }
}
