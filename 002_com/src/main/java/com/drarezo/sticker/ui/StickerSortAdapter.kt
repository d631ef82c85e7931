/*
 * Shows stickers in a RecyclerView list and tracks which ones the user has checked while selection
 * mode is on. Checked stickers live in one insertion-ordered set that the click handlers share,
 * and toggling a checkbox flips a sticker's membership and reports the new set to the listener.
 * Turning selection mode on or off, or clearing the selection, notifies every row with a payload.
 * That payload sends each row down the partial bind path, which refreshes only the check state and
 * checkbox visibility and does not re-render the image.
 */
package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.Sticker
import com.drarezo.widget.McCheckBox

class StickerSortAdapter :
    ListAdapter<Sticker, StickerSortAdapter.StickerSortHolder>(StickerSortDiffCallback()) {

    inner class StickerSortHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface SelectionListener {
        fun onSelect(holder: StickerSortHolder, selected: Set<Sticker>, checked: Boolean)
        fun onClear()
    }

    private var selectEnabled = false

    /**
     * The set keeps insertion order, so selectedList returns stickers in the order they were
     * checked. Membership depends on how Sticker defines equality.
     */
    private val _selectedStickers = linkedSetOf<Sticker>()

    var listener: SelectionListener? = null

    fun isSelectionEnabled(): Boolean {
        return selectEnabled
    }

    fun clearSelection() {
        _selectedStickers.clear()
        notifyItemRangeChanged(0, itemCount, true)
        listener?.onClear()
    }

    val selectedList: List<Sticker>
        get() = _selectedStickers.toList()

    /**
     * The current selection is not cleared, so checkboxes hidden here keep their checked state.
     */
    fun setEnableSelect(enable: Boolean) {
        selectEnabled = enable
        notifyItemRangeChanged(0, itemCount, true)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StickerSortHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker_sort, parent, false)
        return StickerSortHolder(view)
    }

    override fun onBindViewHolder(holder: StickerSortHolder, position: Int) {
        val s = getItem(position)
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        StickerCore.render(image, s)
        val check = holder.itemView.findViewById<McCheckBox>(R.id.check)
        check.isChecked = _selectedStickers.contains(s)
        holder.itemView.findViewById<McCheckBox>(R.id.check).setOnClickListener {
            // The toggle follows set membership at click time, not the checkbox's drawn state. For
            // example, tapping an unselected sticker adds it, and onSelect receives checked =
            // true.
            val isChecked = _selectedStickers.contains(s)
            if (isChecked) {
                _selectedStickers.remove(s)
            } else {
                _selectedStickers.add(s)
            }
            // The live set is passed rather than a copy, so the listener sees any later changes to
            // it.
            listener?.onSelect(holder, _selectedStickers, !isChecked)
        }
        holder.itemView.setOnClickListener {
            if (selectEnabled) {
                // A row tap only acts in selection mode and routes through the checkbox's click,
                // so both taps share one toggle path.
                holder.itemView.findViewById<McCheckBox>(R.id.check).performClick()
            }
        }
        holder.itemView.findViewById<McCheckBox>(R.id.check).visibility =
            if (selectEnabled) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(
        holder: StickerSortHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial rebind: only refresh the check state and its visibility
            val s = getItem(position)
            val check = holder.itemView.findViewById<McCheckBox>(R.id.check)
            check.isChecked = _selectedStickers.contains(s)
            holder.itemView.findViewById<McCheckBox>(R.id.check).visibility =
                if (selectEnabled) View.VISIBLE else View.GONE
        }
    }
}
