/*
 * Wraps an optional ServiceViewHolder delegate. Binding is forwarded to it, and each listener
 * setter pushes an adapted callback into the delegate that drops calls with a null view or push
 * item.
 */
package com.branoro.serviceno.adapter.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import serviceno.chat.item.ServiceViewHolder
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo

open class SNChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set this before the listeners: their setters copy only into the delegate present at that
     * moment and are not replayed later.
     */
    var delegate: ServiceViewHolder? = null
    var buttonClickListener: ((View, ServicePushInfo, ServiceMessageInfo?) -> Unit)? = null
        set(value) {
            field = value
            // The button listener is routed to the delegate's long-click callback, not its click
            // callback.
            delegate?.onItemLongClick = value?.let { l -> { v, p, m -> if (v != null && p != null) l(v, p, m) } }
        }
    var itemClickListener: ((View, ServicePushInfo, ServiceMessageInfo?) -> Unit)? = null
        set(value) {
            field = value
            delegate?.onItemClick = value?.let { l -> { v, p, m -> if (v != null && p != null) l(v, p, m) } }
        }

    open fun bindData(item: ServicePushInfo?, serviceInfo: ServiceInfo?, IsMine: Boolean) {
        delegate?.bindData(item, serviceInfo, IsMine)
    }

}
