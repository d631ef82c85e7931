package com.branoro.serviceno.adapter.helper

import android.view.View
import android.widget.TextView
import com.branoro.serviceno.R
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.drarezo.util.LocaleHelper

/**
 * A to-do card of a service number: the title and summary of the push's first message in the
 * current language, and a detail button whose text ServiceBean.setTodoDetailBtnText sets.
 */
class ToDoViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    override fun bindData(item: ServicePushInfo?, serviceInfo: ServiceInfo?, IsMine: Boolean) {
        super.bindData(item, serviceInfo, IsMine)
        item ?: return
        val info = item.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull() ?: return
        itemView.findViewById<TextView>(R.id.title)?.text = info.title
        itemView.findViewById<TextView>(R.id.summary)?.text = info.summary
        ServiceBean.setTodoDetailBtnText(this, info, item)
        itemView.setOnClickListener { itemClickListener?.invoke(it, item, info) }
    }
}
