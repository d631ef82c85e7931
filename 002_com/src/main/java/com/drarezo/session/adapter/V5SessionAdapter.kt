package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.drarezo.im.api.model.IMSession
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.util.TimeUtil
import com.drarezo.widget.badge.Badge
import com.gedc.waychat.R

/**
 * The session list's rows: name, last message (or draft), time, unread badge, mute mark and pinned
 * tint, with the swipe options under each row. aidType is the folder the list shows (0 the main list,
 * 1 the group aid, 2 the service-number aid).
 */
open class V5SessionAdapter(val aidType: Int) : RecyclerSwipeAdapter<V5SessionAdapterHolder>() {

  val v5Operation = V5SessionOperation(this)

  var list: List<IMSession> = emptyList()
    private set

  /** Rows that an enclosing adapter shows in front of these (the tips header; the entrances and the meeting bar). */
  private var headerCount: () -> Int = { 0 }

  fun setHeaderCount(count: Int) {
    headerCount = { count }
  }

  fun setHeaderCount(count: () -> Int) {
    headerCount = count
  }

  fun submitList(data: MutableList<IMSession>?) {
    list = data ?: emptyList()
    v5Operation.retain(list)
    notifyDataSetChanged()
  }

  fun getItem(position: Int): IMSession = list[position]

  /** Deletes the checked sessions, with their drafts, and leaves nothing checked. */
  fun removeChecked() {
    val sids = v5Operation.checkList.map { it.sid }
    if (sids.isNotEmpty()) {
      V5SessionBean.instance.removeSession(sids[0], *sids.drop(1).toTypedArray())
    }
    v5Operation.selectAll(false)
  }

  override fun getItemCount(): Int = list.size

  override fun getSwipeLayoutResourceId(position: Int): Int = R.id.swipe_layout

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V5SessionAdapterHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.view_session_item, parent, false)
    val holder = V5SessionAdapterHolder(view)
    holder.surfaceLayout.setOnClickListener {
      position(holder)?.let { v5Operation.click(list[it], it) }
    }
    val options = View.OnClickListener { option ->
      position(holder)?.let { v5Operation.onOptionClickListener?.onOptionClick(holder.swipeLayout, option, list[it], it) }
    }
    holder.actionStickyTop.setOnClickListener(options)
    holder.actionDelete.setOnClickListener(options)
    holder.actionSelect.setOnClickListener(options)
    holder.checkbox.setOnClickListener {
      position(holder)?.let { v5Operation.toggle(list[it]) }
    }
    // Dragging the badge away clears the session's unread count.
    holder.setBadgeDragListener(object : Badge.OnDragStateChangedListener {
      override fun onDragStateChanged(dragState: Int, badge: Badge, targetView: View) {
        if (dragState == Badge.STATE_SUCCEED) {
          position(holder)?.let { v5Operation.clearUnReadListener?.onClearUnRead(list[it]) }
        }
      }
    })
    return holder
  }

  /** The row's index in this list, or null while it is not bound to one. */
  private fun position(holder: V5SessionAdapterHolder): Int? {
    val position = holder.adapterPosition - headerCount()
    return if (position in list.indices) position else null
  }

  override fun onBindViewHolder(viewHolder: V5SessionAdapterHolder, position: Int) {
    val session = list[position]
    val context = viewHolder.itemView.context
    viewHolder.clear()
    viewHolder.itemTitle.text = if (session.isGroupAid) context.getString(R.string.p_session_group_aid)
        else if (session.isSNAid) context.getString(R.string.p_session_sn_aid) else session.name
    viewHolder.itemSubtitle.text = when {
      !session.draft.isNullOrEmpty() -> V5SessionBean.getDraftText(context, session.draft)
      session.isGroupAid -> V5SessionBean.getGroupAidAtSubtext(context, session) ?: session.subTitle
      session.isHasAt -> V5SessionBean.getRemindText(context, session.subTitle)
      else -> session.subTitle
    }
    viewHolder.itemDate.text = TimeUtil.transformMessageTime2(context, session.last)
    if (session.icon.isNullOrEmpty()) {
      viewHolder.itemIcon.setImageResource(R.drawable.p_session_default_head)
    } else {
      Glide.with(viewHolder.itemIcon).load(session.icon).circleCrop()
          .placeholder(R.drawable.p_session_default_head).into(viewHolder.itemIcon)
    }
    viewHolder.itemMute.visibility = if (session.isMute) View.VISIBLE else View.INVISIBLE
    // A muted session shows only a dot for its unread messages.
    when {
      session.unread <= 0 -> viewHolder.hideBadge()
      session.isMute -> viewHolder.setUnread(-1)
      else -> viewHolder.setUnread(session.unread)
    }
    viewHolder.setSticky(session.isTop)
    viewHolder.actionStickyTop.setText(if (session.isTop) R.string.p_session_cancel_sticky_top else R.string.p_session_sticky_top)
    viewHolder.checkboxLayout.visibility = if (v5Operation.enableCheck) View.VISIBLE else View.GONE
    viewHolder.checkbox.isChecked = v5Operation.checkList.contains(session)
    viewHolder.swipeLayout.isSwipeEnabled = !v5Operation.enableCheck
    viewHolder.swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
    mItemManger.bindView(viewHolder.itemView, position)
  }
}
