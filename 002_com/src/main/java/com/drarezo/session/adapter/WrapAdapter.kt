/*
 * Wraps another adapter and adds an optional header at position 0, an optional footer at the last
 * position, and an empty-state row when the wrapped adapter has no items. Positions passed to the
 * inner adapter are shifted down by headerCount, and the observer shifts the inner adapter's
 * notifications up by the same amount. The three negative view types mark the added rows. The
 * setters only assign fields and send no notification, so a change appears after the next refresh.
 * The observer is registered in init and is switched on and off across attach and detach through
 * isObserverRegistered.
 */
package com.drarezo.session.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 作用：
 * 1，加入Header头部区域
 * 2，加入 Footer区域，底部列表提示
 * 3，空view显示
 */
class WrapAdapter<VH : RecyclerView.ViewHolder>(private var listAdapter: RecyclerView.Adapter<VH>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val TAG: String = WrapAdapter::class.java.simpleName
        /**
         * 显示空view
         */
        const val TYPE_EMPTY = -1
        /***
         * 显示头部
         */
        const val TYPE_HEADER = -2
        /***
         * 显示尾部提示信息
         */
        const val TYPE_FOOTER = -3
    }

    private var footerView: View? = null
    private var headerView: View? = null
    private var isShowFooterView = false
    private var emptyView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Starts as true because init has already registered the observer, which keeps the first
     * attach from registering it a second time.
     */
    private var isObserverRegistered = true

    /**
     * This forwards the inner adapter's notifications, shifting positions by the header count.
     */
    val observer: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            // With a header, an inner change at index 3 is sent on as a change at position 4.
            notifyItemRangeChanged(positionStart + headerCount, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + headerCount, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart + headerCount, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + headerCount, itemCount, payload)
        }
    }

    init {
        this.listAdapter.registerAdapterDataObserver(observer)
    }

    //是否存在headView
    val headerCount: Int
        get() = if (headerView != null) 1 else 0

    override fun getItemCount(): Int {
        // Example: a header, a shown footer, an empty inner adapter and an empty view give 1, then
        // 2, then 3. Five inner items with only a header give 6.
        var count = listAdapter.itemCount
        if (isEmpty && emptyView != null)
            count = 1
        if (headerView != null)
            count++
        if (footerView != null && isShowFooterView)
            count++
        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && headerView != null)
            return TYPE_HEADER
        // The empty row comes right after the header: position 1 when there is a header, 0 when
        // there is none.
        if (isEmpty && emptyView != null && position == headerCount) {
            return TYPE_EMPTY
        }
        // This check runs before any mapping to the inner adapter. With 3 inner items plus a
        // header and a footer, the count is 5, so position 4 is the footer.
        if (position == itemCount - 1 && isShowFooterView && footerView != null)
            return TYPE_FOOTER
        // Any other position maps to an inner index by removing the header; position 2 with a
        // header becomes inner index 1.
        val itemPosition = if (headerView == null) position else position - 1
        return listAdapter.getItemViewType(itemPosition)
    }

    val isEmpty: Boolean
        get() = listAdapter == null || listAdapter.itemCount == 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Registers the observer again after a detach, so inner notifications reach the list once
        // it is reattached.
        if (!isObserverRegistered) {
            listAdapter.registerAdapterDataObserver(observer)
            isObserverRegistered = true
        }
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val gridManager = manager
            // The previous lookup is kept so inner rows keep their span sizes, while the added
            // rows take the full span count; in a 3-span grid the header spans 3.
            val originalSizeLookup = manager.spanSizeLookup
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemType = getItemViewType(position)
                    return if (itemType == TYPE_HEADER || itemType == TYPE_EMPTY || itemType == TYPE_FOOTER)
                        gridManager.spanCount
                    else
                        originalSizeLookup?.getSpanSize(position) ?: 1
                }
            })
        }
    }

    /**
     * 空View的高度设为 RecyclerView 高度减去 HeaderView 高度，其余条目自适应高度
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Building the empty row requires an attached RecyclerView, because recyclerView is
        // dereferenced with !!. The header height is read at bind time. Every other row gets fresh
        // MATCH_PARENT by WRAP_CONTENT params, which replace any params it had before.
        when (getItemViewType(position)) {
            TYPE_EMPTY -> holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, recyclerView!!.height - (if (headerView == null) 0 else headerView!!.height))
            else -> holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        // Header, footer and empty rows have no inner data, so binding stops here.
        if (holder is LineViewHolder)
            return
        val itemPosition = if (headerView == null) position else position - 1
        // The unchecked cast holds because every holder that is not a LineViewHolder was created
        // by listAdapter in onCreateViewHolder.
        listAdapter.onBindViewHolder(holder as VH, itemPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each added row is backed by a single View instance, and a View can have only one parent.
        if (viewType == TYPE_EMPTY && emptyView != null) {
            return LineViewHolder(emptyView!!)
        }
        if (viewType == TYPE_HEADER && headerView != null) {
            return LineViewHolder(headerView!!)
        }
        // If an added view type arrives while its view is unset, creation falls through to the
        // inner adapter.
        return if (viewType == TYPE_FOOTER && footerView != null) {
            LineViewHolder(footerView!!)
        } else listAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (isObserverRegistered) {
            listAdapter.unregisterAdapterDataObserver(observer)
            isObserverRegistered = false
        }
        this.recyclerView = null
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    fun setFooterView(footerView: View?) {
        this.footerView = footerView
    }

    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    /**
     * The footer is counted only when this flag is true and a footer view is set.
     */
    fun setIfShowFooterView(isShowFooterView: Boolean) {
        this.isShowFooterView = isShowFooterView
    }

    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
