/*
 * Binds a multi-message card after the base binding. It builds a new SNMultiAdapter holding a copy
 * of the item's message list for the view's current locale, and installs it with a new
 * LinearLayoutManager in the card's inner RecyclerView. Taps on an inner row reach the holder's
 * item listener with both the outer push item and the tapped message.
 */
package com.branoro.serviceno.adapter.helper

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

class MultiViewHolder : SNChatViewHolder {

    constructor(itemView: View) : super(itemView)

    constructor(itemView: View, pool: RecyclerView.RecycledViewPool?) : this(
        itemView
    ) {
        this.recycledViewPool = pool;
    }

    /**
     * The null initializer runs before the second constructor's body, so a pool passed there is
     * kept.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool? = null

    override fun bindData(item: ServicePushInfo?, serviceInfo: ServiceInfo?, IsMine: Boolean) {
        super.bindData(item, serviceInfo, IsMine)
        item?.msgCollection ?: return
        val adapter = SNMultiAdapter()
        adapter.itemClickListener = { view, message ->
            itemClickListener?.invoke(view, item, message)
        }
        adapter.data = ArrayList(item.getCurrentMsgList(LocaleHelper.getLocale(itemView.context)))
        itemView.findViewById<RecyclerView>(R.id.mult_listview).apply {
            this.adapter = adapter
        }
        val linearLayoutManager = LinearLayoutManager(itemView.context)
        // With a shared pool, recycleChildrenOnDetach returns inner rows to it when the list
        // detaches, so other cards can reuse them.
        recycledViewPool?.let {
            linearLayoutManager.recycleChildrenOnDetach = true
            itemView.findViewById<RecyclerView>(R.id.mult_listview).setRecycledViewPool(it)
        }
        itemView.findViewById<RecyclerView>(R.id.mult_listview).apply {
            layoutManager = linearLayoutManager
        }
    }
}
