/*
 * Wraps another RecyclerView adapter and adds an optional header at position 0, an optional footer
 * at the end, and an empty view that takes the place of the wrapped items when the wrapped adapter
 * has none. Positions are shifted by the header count both ways: binding subtracts it before
 * delegating, and observer adds it before forwarding the wrapped adapter's change notifications.
 * Header, footer and empty rows reuse the single View the caller set, wrapped in LineViewHolder.
 * Under a GridLayoutManager, the span lookup is replaced at attach so these extra rows fill a
 * whole row.
 */
package com.branoro.luckymoney.widget.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description: 装饰者设计模式，WrapAdapter 作为装饰者，被装饰的为真正的Adapter
 */
class WrapAdapter<VH : RecyclerView.ViewHolder>(listAdapter: RecyclerView.Adapter<VH>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for the header, footer and empty rows; onBindViewHolder returns on this type, so
     * these rows never reach the wrapped adapter.
     */
    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    companion object {
        /**
         * Negative view types for the extra rows; a wrapped adapter returning one of these values
         * would get full-span layout from getSpanSize and could be created as that extra row.
         */
        const val TYPE_EMPTY = -1
        const val TYPE_HEADER = -2
        const val TYPE_FOOTER = -3

        val TAG: String = WrapAdapter::class.java.simpleName
    }

    private var headerView: View? = null
    private var emptyView: View? = null
    private var footerView: View? = null
    /**
     * Defaults to false, so a footer view set on its own is not counted until
     * setIfShowFooterView(true) is called.
     */
    private var showFooterView = false

    /**
     * Prevents a second registration of observer, since init already registers it and the Android
     * observable throws when the same observer is registered twice.
     */
    private var observerRegistered = false

    //the customer RecycleView
    private var recyclerView: RecyclerView? = null

    //真正数据的适配器
    private var wrappedAdapter: RecyclerView.Adapter<VH> = listAdapter

    /**
     * Only stores the view; nothing is notified, so a list already on screen picks the change up
     * at its next refresh.
     */
    fun setEmptyView(view: View?) {
        emptyView = view
    }

    fun setFooterView(view: View?) {
        footerView = view
    }

    fun setHeaderView(view: View?) {
        headerView = view
    }

    /**
     * Offset between wrapped and outer positions, 0 or 1, added to every position the observer
     * forwards.
     */
    val headerCount: Int
        get() = if (headerView != null) 1 else 0

    /**
     * Like the setters, this issues no notification.
     */
    fun setIfShowFooterView(isShow: Boolean) {
        showFooterView = isShow

    }

    /**
     * Wrapped count, or 1 for the empty view when the wrapped adapter is empty, plus the header,
     * plus the footer only when it is set and shown over items. With 3 items, a header and a shown footer
     * this gives 5; with no items, an empty view and a header it gives 2.
     */
    override fun getItemCount(): Int {
        var itemCount = wrappedAdapter.itemCount
        if (isEmpty() && emptyView != null) {
            itemCount = 1
        }

        if (headerView != null) {
            itemCount++
        }
        if (footerView != null && showFooterView && !(isEmpty() && emptyView != null)) {
            itemCount++
        }
        return itemCount
    }

    /**
     * Checks run in order header, empty, footer, then wrapped. With header, 3 items and a shown
     * footer: position 0 is the header, 4 the footer, and 2 maps to wrapped position 1. With an
     * empty wrapped adapter and an empty view, every position after the header is TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && headerView != null) {
            return TYPE_HEADER
        }
        if (isEmpty() && emptyView != null) {
            return TYPE_EMPTY
        }
        // itemCount here is this adapter's own count from getItemCount, so the footer is the last
        // outer position.
        if (position == itemCount - 1 && showFooterView && footerView != null) {
            return TYPE_FOOTER
        }
        //如果有header,就减1
        val wrappedPosition = if (headerView != null) position - 1 else position
        return wrappedAdapter.getItemViewType(wrappedPosition)
    }

    /**
     * Drives both the empty-view row and dropping the footer in getItemCount.
     */
    fun isEmpty(): Boolean {
        return wrappedAdapter == null || wrappedAdapter.itemCount == 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (!observerRegistered) {
            wrappedAdapter.registerAdapterDataObserver(observer)
            observerRegistered = true
        }
        val layoutManager = recyclerView.layoutManager
        // The lookup is installed only at attach, so a layout manager set after attaching keeps
        // its own lookup.
        if (layoutManager is GridLayoutManager) {
            //拿到你原来的SpanSizeLookup
            val originalLookup = layoutManager.spanSizeLookup
            //设置新的SpanSizeLookup
            layoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // With spanCount 3, a header at position 0 returns 3; a wrapped row gets the
                    // span from the lookup captured before replacement, or 1 if there is none.
                    override fun getSpanSize(position: Int): Int {
                        val viewType = getItemViewType(position)
                        return if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY || viewType == TYPE_FOOTER) {
                            layoutManager.spanCount
                        } else {
                            //有两种选择，返回1或者返回原来的SpanSize
                            originalLookup?.getSpanSize(position)
                                ?: 1
                        }
                    }
                }
        }
    }

    /**
     * Relies on recyclerView, which is set only between attach and detach. Example: a RecyclerView
     * 1000 px tall with a 200 px header gives an 800 px empty row; a header not yet laid out
     * reports 0, so the empty row takes the full height.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            //设置emptyView高度为recyclerView高度减去headerView高度
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                recyclerView!!.height - (headerView?.height ?: 0)
            )
        } else {
            // Replaces whatever layout params the wrapped row's view had, so wrapped rows always
            // match the parent's width and wrap their height.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        if (holder is LineViewHolder) {
            return
        }
        //如果有header,就减1
        val wrappedPosition = if (headerView != null) position - 1 else position
        // With a header, outer position 3 binds wrapped position 2; the cast holds for holders
        // created by wrappedAdapter.onCreateViewHolder.
        wrappedAdapter.onBindViewHolder(holder as VH, wrappedPosition)
    }

    /**
     * An extra type is recognized only while its view is set; otherwise the type goes to the
     * wrapped adapter. The caller's View instance is reused, so nothing is inflated for extra
     * rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_EMPTY && emptyView != null) {
            return LineViewHolder(emptyView!!)
        }
        if (viewType == TYPE_HEADER && headerView != null) {
            return LineViewHolder(headerView!!)
        }
        if (viewType == TYPE_FOOTER && footerView != null) {
            return LineViewHolder(footerView!!)
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType)
    }


    /**
     * Clearing the flag lets the next attach register observer again, so changes flow only while
     * attached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        wrappedAdapter.unregisterAdapterDataObserver(observer)
        observerRegistered = false
        this.recyclerView = null
    }

    /**
     * Example: with a header, an insertion at wrapped position 0 is forwarded as an insertion at
     * position 1; item counts pass unchanged.
     */
    val observer: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            // Full refresh, which also re-evaluates the empty view and the footer.
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyItemRangeChanged(positionStart + headerCount, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(positionStart + headerCount, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Forwarded as a single move, both ends shifted by headerCount.
                notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)

            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyItemRangeRemoved(positionStart + headerCount, itemCount)

            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                // Same shift as the plain range change, with the payload passed along.
                notifyItemRangeChanged(positionStart + headerCount, itemCount, payload)
            }
        }

    /**
     * Registered on construction; unregistered when detached from the RecyclerView and registered
     * again when attached.
     */
    init {
        // observer is declared above this block, and Kotlin runs property initializers and init
        // blocks in declaration order, so it is already set here.
        wrappedAdapter.registerAdapterDataObserver(observer)
        observerRegistered = true
    }

}
