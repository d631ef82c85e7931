package com.branoro.serviceno.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.PopupMenu
import com.branoro.serviceno.R
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.event.ServiceMessageChangeEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.drarezo.log.MLog
import org.greenrobot.eventbus.EventBus

/** The long-press menu of a service chat row: copy a text push, delete any push. */
object SNPopupMenuHelper {
    fun showPopupMenu(holder: SNChatViewHolder, serviceInfo: ServiceInfo?, push: ServicePushInfo, position: Int) {
        val context = holder.itemView.context
        val menu = PopupMenu(context, holder.itemView)
        if (push.pushType == "text") {
            menu.menu.add(0, 1, 0, R.string.sn_copy)
        }
        menu.menu.add(0, 2, 1, R.string.sn_delete)
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == 1) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", push.content))
            } else {
                try {
                    ServicePushDao(context).dao.delete(push)
                    EventBus.getDefault().post(ServiceMessageChangeEvent(null, serviceInfo))
                } catch (e: Exception) {
                    MLog.e(e)
                }
            }
            true
        }
        menu.show()
    }
}
