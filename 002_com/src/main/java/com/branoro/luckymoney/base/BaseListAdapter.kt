package com.branoro.luckymoney.base

import androidx.recyclerview.widget.RecyclerView

/**
 * The red-packet lists' RecyclerView adapter: keeps the rows' items, and tells the listener
 * which row was clicked, with its item.
 */
abstract class BaseListAdapter<M, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<M>()
    private var onItemClickListener: OnItemClickListener<M>? = null

    fun getItem(position: Int): M? = items.getOrNull(position)

    fun addData(data: List<M>?) {
        data?.let { items.addAll(it) }
    }

    fun clear() {
        items.clear()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<M>?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener {
            val at = holder.adapterPosition
            onItemClickListener?.onItemClicked(at, getItem(at))
        }
    }

    interface OnItemClickListener<M> {
        fun onItemClicked(position: Int, itemInfo: M?)
    }
}
