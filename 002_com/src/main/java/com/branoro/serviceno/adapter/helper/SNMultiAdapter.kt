/*
 * Adapter for the rows inside a multi-message card: position 0 inflates the header item layout and
 * every later position inflates the mid item layout. Each bind sets the row title, shows the div
 * view only from position 2 onward, loads the small image URL with Glide, and reports row taps
 * with the bound message. With three messages, positions 0, 1 and 2 get header, mid and mid, and
 * only position 2 shows its div.
 */
package com.branoro.serviceno.adapter.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.widget.SNCoverView

class SNMultiAdapter : RecyclerView.Adapter<SNMultiItemViewHolder>() {
    private val headerViewType = 1
    private val midViewType = 2

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return headerViewType
        return midViewType
    }

    var data: List<ServiceMessageInfo> = ArrayList()

    /**
     * Reads data at call time, so it always indexes the list currently assigned.
     */
    private var getItem = { i: Int -> data[i] }
    var itemClickListener: ((View, ServiceMessageInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SNMultiItemViewHolder {
        val holder: SNMultiItemViewHolder = if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sn_chat_multi_header_item, parent, false)
            SNMultiItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sn_chat_multi_mid_item, parent, false)
            SNMultiItemViewHolder(view)
        }
        return holder
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SNMultiItemViewHolder, position: Int) {
        val info = getItem(position) ?: return
        holder.itemView.findViewById<TextView>(R.id.title)?.apply {
            text = info.title
        }
        // Hidden first because a recycled holder may still show a div made visible by an earlier
        // bind.
        holder.itemView.findViewById<View>(R.id.div)?.apply {
            visibility = View.GONE
        }
        if (position > 1) {
            holder.itemView.findViewById<View>(R.id.div)?.apply {
                visibility = View.VISIBLE
            }
        }
        // Rows whose layout has no image view return here, so they also get no click listener.
        holder.itemView.findViewById<SNCoverView>(R.id.image) ?: return
        Glide.with(holder.itemView.context).load(info.imgurlS)
            .apply(RequestOptions().placeholder(R.drawable.sn_placeholder).dontAnimate())
            .into(holder.itemView.findViewById<SNCoverView>(R.id.image))
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(it, info)
        }
    }
}
