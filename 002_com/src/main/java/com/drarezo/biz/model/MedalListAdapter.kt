/*
 * Shows each medal as a square image in a RecyclerView and turns a tap into a temporary tooltip. A
 * tap sets the label as tooltip text, forces the tooltip up with a long click, and posts a
 * runnable that clears it after 2500 ms. One pending-runnable reference is shared by all items and
 * is cancelled on re-tap or detach.
 */
package com.drarezo.biz.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView

import com.branoro.glide.GlideApp
import com.branoro.wrap.R

class MedalListAdapter(val context: Context, val data: List<Medal>) : androidx.recyclerview.widget.RecyclerView.Adapter<MedalListAdapter.ViewHolder>() {
    /**
     * Read once in pixels and used as both width and height of every item.
     */
    private val iconSize: Int = context.resources.getDimensionPixelSize(R.dimen.mc_px_22)

    private var pendingTooltip: TooltipClearRunnable? = null

    class TooltipClearRunnable constructor(val view: View) : Runnable {
        override fun run() {
            TooltipCompat.setTooltipText(view, null)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val medal = data[position];
        val view = holder.itemView as ImageView
        view.contentDescription = medal.labelName
        // If the icon URL fails to load, the bundled medal drawable is shown instead.
        GlideApp.with(view).load(medal.iconPng).error(com.gedc.waychat.R.drawable.mc_ic_medal).into(view)
        view.setOnClickListener {
            TooltipCompat.setTooltipText(view, medal.labelName)
            // Cancels the earlier clear posted to this view, so a repeated tap restarts the full
            // 2500 ms delay.
            pendingTooltip?.let { view.removeCallbacks(it) }
            pendingTooltip = TooltipClearRunnable(view)
            view.performLongClick()
            view.postDelayed(pendingTooltip, 2500L)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ImageView(parent.context)
        view.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(iconSize, iconSize)
        return ViewHolder(view)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        pendingTooltip?.let { holder.itemView.removeCallbacks(it) }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
}
