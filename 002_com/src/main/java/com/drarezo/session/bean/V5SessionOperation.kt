package com.drarezo.session.bean

import android.view.View
import com.daimajia.swipe.SwipeLayout
import com.drarezo.im.api.model.IMSession
import com.drarezo.session.adapter.V5SessionAdapter

/**
 * What the session rows do: taps on a row, on its swipe options and on its unread badge go to the
 * listeners the list sets; in multi-select the checked sessions are kept here.
 */
class V5SessionOperation(private val adapter: V5SessionAdapter) {

  interface OnItemClickListener {
    fun onItemClick(session: IMSession, position: Int)
  }

  interface ClearUnReadListener {
    fun onClearUnRead(session: IMSession)
  }

  interface OnOptionClickListener {
    fun onOptionClick(swipeLayout: SwipeLayout, optionItem: View, session: IMSession, position: Int)
  }

  interface MultiCheckListener {
    fun onChange(checkList: HashSet<IMSession>, unreadCount: Int)
  }

  var onItemClickListener: OnItemClickListener? = null
    private set
  var clearUnReadListener: ClearUnReadListener? = null
    private set
  var onOptionClickListener: OnOptionClickListener? = null
    private set
  var multiCheckListener: MultiCheckListener? = null

  /** True while the rows show their check boxes. */
  var enableCheck = false
  val checkList = HashSet<IMSession>()

  fun setOnItemClickListener(listener: OnItemClickListener) {
    onItemClickListener = listener
  }

  fun setClearUnReadListener(listener: ClearUnReadListener) {
    clearUnReadListener = listener
  }

  fun setOnOptionClickListener(listener: OnOptionClickListener) {
    onOptionClickListener = listener
  }

  /** Enters or leaves multi-select; either way it starts with nothing checked. */
  fun enableCheck(enable: Boolean) {
    enableCheck = enable
    checkList.clear()
    adapter.closeAllItems()
    notifyCheckChanged()
  }

  fun selectAll(select: Boolean) {
    checkList.clear()
    if (select) {
      checkList.addAll(adapter.list)
    }
    notifyCheckChanged()
  }

  fun toggle(session: IMSession) {
    if (!checkList.remove(session)) {
      checkList.add(session)
    }
    notifyCheckChanged()
  }

  /** Drops the checked sessions that the list no longer shows. */
  fun retain(sessions: List<IMSession>) {
    if (checkList.retainAll(sessions.toSet())) {
      multiCheckListener?.onChange(checkList, unreadCount())
    }
  }

  fun click(session: IMSession, position: Int) {
    if (enableCheck) {
      toggle(session)
    } else {
      onItemClickListener?.onItemClick(session, position)
    }
  }

  private fun unreadCount(): Int = checkList.sumOf { if (it.unread > 0) it.unread else 0 }

  private fun notifyCheckChanged() {
    adapter.notifyDataSetChanged()
    multiCheckListener?.onChange(checkList, unreadCount())
  }
}
