package com.drarezo.session.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The session list's vertical layout. A list replaced while it is laid out can leave stale
 * positions behind; that layout pass is dropped instead of crashing the screen.
 */
class V5SessionLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {

  override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
    try {
      super.onLayoutChildren(recycler, state)
    } catch (e: IndexOutOfBoundsException) {
      com.drarezo.log.MLog.e(e)
    }
  }
}
