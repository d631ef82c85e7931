/*
 * Shows sticker packages in a RecyclerView, each row with a name, a summary, an icon loaded by
 * Glide and a set of controls whose visibility depends on the adapter-wide mode. Add and remove
 * taps and drag-handle touches go to a PackageActionListener along with the row's holder, so the
 * listener can start a drag or report download progress back through updateProgress. Moves and
 * dismissals copy currentList, change the copy and submit it, leaving StickerPackageDiffCallback
 * to work out the row changes.
 */
package com.drarezo.sticker.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarezo.sticker.R
import com.drarezo.sticker.model.StickerPackage
import sticker.ui.ItemTouchListener
import sticker.ui.StickerPackageDiffCallback

class StickerPackageListAdapter : ListAdapter<StickerPackage, StickerPackageListAdapter.PackageListViewHolder>(StickerPackageDiffCallback()),
        ItemTouchListener {
    var listener: PackageActionListener? = null
    /**
     * The setter redraws every row because control visibility comes from mode, not from the items,
     * so the diff callback would find nothing changed.
     */
    var mode = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: PackageListViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.name).text =
                item.getDisplayName(holder.itemView.context)
        holder.itemView.findViewById<TextView>(R.id.description).text =
                item.getSummary(holder.itemView.context)
        Glide.with(holder.itemView)
                .load(item.bigPicUrl)
                .placeholder(R.drawable.sticker_ic_default_package)
                .into(holder.itemView.findViewById(R.id.icon))

        // drag
        holder.itemView.findViewById<View>(R.id.handle).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                listener?.onHandleTouch(holder)
            }
            true
        }

        // These listeners are set again on each bind, so they always capture the item now shown in
        // this recycled holder.
        holder.itemView.findViewById<View>(R.id.add_btn).setOnClickListener {
            listener?.onAddClick(holder, item)
        }
        holder.itemView.findViewById<View>(R.id.remove_btn).setOnClickListener {
            listener?.onRemoveClick(holder, item)
        }

        // 0: browse, 1: remove, any other value: reorder with the drag handle
        when (mode) {
            0 -> {
                // Every branch sets all four controls, including progress, so a holder recycled
                // from a row that was showing a download bar or another mode comes back in a
                // consistent state.
                if (item.isUserAdd) {
                    holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.label).visibility = View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.progress).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.label).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.progress).visibility = View.GONE
                }
                holder.itemView.findViewById<View>(R.id.remove_btn).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.handle).visibility = View.GONE
            }
            1 -> {
                holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.remove_btn).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.progress).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.handle).visibility = View.GONE
            }
            else -> {
                holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.remove_btn).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.progress).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.handle).visibility = View.VISIBLE
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is passed only so
     * the layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageListViewHolder =
            PackageListViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_package, parent, false)
            )

    inner class PackageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Progress -1 restores the add button, 100 swaps it for the label, and any other value shows
     * only the bar; for example 42 sets the bar to 42 and hides both button and label. A later
     * bind sets these views again from mode and isUserAdd.
     */
    fun updateProgress(holder: RecyclerView.ViewHolder, progress: Int) {
        when (progress) {
            -1 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = 0
                holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.progress).visibility = View.GONE
            }
            100 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = 0
                holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.label).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.progress).visibility = View.GONE
            }
            else -> {
                holder.itemView.findViewById<ProgressBar>(R.id.progress).progress = progress
                holder.itemView.findViewById<View>(R.id.add_btn).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.label).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.progress).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each callback gets the holder, so the receiver can start a drag on it or pass it to
     * updateProgress.
     */
    interface PackageActionListener {

        fun onHandleTouch(holder: RecyclerView.ViewHolder)

        fun onAddClick(holder: RecyclerView.ViewHolder, item: StickerPackage)

        fun onRemoveClick(holder: RecyclerView.ViewHolder, item: StickerPackage)
    }

    /**
     * The item is removed and then reinserted, so toPosition is an index in the shortened list;
     * moving 0 to 2 in [A,B,C,D] removes A, leaving [B,C,D], then gives [B,C,A,D]. The move is
     * always reported as handled.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val mutableList = currentList.toMutableList()
        mutableList.add(toPosition, mutableList.removeAt(fromPosition))
        submitList(mutableList)
        return true
    }

    /**
     * The position must be valid in currentList, otherwise removeAt throws
     * IndexOutOfBoundsException.
     */
    override fun onItemDismiss(position: Int) {
        val mutableList = currentList.toMutableList()
        mutableList.removeAt(position)
        submitList(mutableList)
    }
}
