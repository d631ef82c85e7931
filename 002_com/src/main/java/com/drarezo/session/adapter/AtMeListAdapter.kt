/*
 * Shows a list of IMMessage rows in a RecyclerView, where each row can be swiped from the right to
 * pull out one action button. setData replaces the list contents and redraws everything.
 * onBindViewHolder fills in the avatar, sender name, time and single-line text, and for group-chat
 * sessions it also shows the group name looked up from the group manager. Row taps and action taps
 * go to the one OnActionClickListener, and a tap does nothing until a listener is set. Inside this
 * adapter, isTodo only chooses the action button's label.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.util.Attributes
import com.gedc.waychat.R
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.TimeUtil
import com.branoro.glide.GlideUtil

import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.GroupManagerProvider

/**
 * The swipe library keeps each row's open or closed state in mItemManger, so every bind must go
 * through it.
 */
class AtMeListAdapter(var isTodo:Boolean) : RecyclerSwipeAdapter<AtMeListAdapter.ViewHolder>(){

    private var mOnActionClickListener: OnActionClickListener? = null

    /**
     * setData copies new contents into this same list and never swaps the reference. Code that
     * edits the list directly has to call a notify method itself.
     */
    val data: MutableList<IMMessage> = ArrayList()

    init {
        // Single mode means opening one row's swipe layout closes any other open row.
        mItemManger.setMode(Attributes.Mode.Single)
    }

    fun setData(list: List<IMMessage>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    /**
     * Tells the swipe library which child view is the SwipeLayout, and it must be the same id the
     * ViewHolder looks up.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Runs on every bind so a recycled row gets back the open or closed state of this
        // position.
        mItemManger.bindView(holder.itemView, position)

        val message = data[position]
        GlideUtil.createContactHead(holder.ivHead, message.fId, message.getfApp())
        val context = holder.itemView.context
        holder.tvTime.text= TimeUtil.transformMessageTime2(holder.tvTime.context,message.timestamp)
        holder.tvTitle.text = message.fName

        holder.tvContent.text = if (message.isRecalled)
            context.getString(R.string.p_session_msg_has_been_recalled)
        else ChatMessageHelper.getCommonText(context, message).trim().replace(Regex("(\r\n|\r|\n|\n\r)"),"")

        holder.tvAction.text = context.getString(if (isTodo) R.string.p_session_has_handled else R.string.p_session_read)
        holder.layoutSurface.setOnClickListener {
            mOnActionClickListener?.onItemClick(position, holder, message)
        }
        holder.tvAction.setOnClickListener {
            // The row is closed without animation before the listener is told, so it is not left
            // open while the listener acts on the message.
            holder.swipeLayout.close(false)
            mOnActionClickListener?.onActionClick(it, holder, message)
        }

        holder.swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.tvAction)
        holder.swipeLayout.isClickToClose = true

        // The session type comes from sId. Non-group rows hide the group strip, which also clears
        // a strip left visible by a recycled group row.
        if (SidType.GROUPCHAT == ChatSessionManager.getInstance().getType(message.sId)) {
            holder.layoutGroup.visibility = View.VISIBLE
            var teamInfo: TeamInfo? = null
            try {
                teamInfo = GroupManagerProvider.getInstance().getTeam(message.getToId())
            } catch (e: Exception) {
                MLog.e(e)
            }
            if (teamInfo == null) {// no team info: fall back to the session id
                holder.tvGroupName.text = message.sId
                holder.ivGroupType.visibility = View.GONE
            }
            if (teamInfo != null) {
                holder.tvGroupName.text = teamInfo.name
                // The type icon appears only when business_type equals 10. Both branches set
                // visibility because holders are reused.
                holder.ivGroupType.visibility = if (teamInfo.business_type == 10) View.VISIBLE else View.GONE
            }
        } else {
            holder.layoutGroup.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_session_item_at_me_list, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe_layout)
        var layoutSurface: View = itemView.findViewById(R.id.layout_surface)
        var tvAction: TextView = itemView.findViewById(R.id.tv_action)
        var ivHead: ImageView = itemView.findViewById(R.id.iv_head)
        var tvTitle: TextView = itemView.findViewById(com.branoro.wrap.R.id.tv_title)
        var tvContent: TextView = itemView.findViewById(R.id.tv_content)
        var tvTime: TextView = itemView.findViewById(R.id.tv_time)

        var layoutGroup: View = itemView.findViewById(R.id.layout_group)
        var tvGroupName: TextView = itemView.findViewById(R.id.tv_group_name)
        var ivGroupType: ImageView = itemView.findViewById(R.id.iv_group_type)
    }

    interface OnActionClickListener {
        fun onActionClick(view: View, holder: ViewHolder, item: IMMessage)

        fun onItemClick(position: Int, holder: ViewHolder, item: IMMessage)
    }
}
