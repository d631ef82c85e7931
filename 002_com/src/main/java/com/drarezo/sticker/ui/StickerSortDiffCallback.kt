package com.drarezo.sticker.ui

import androidx.recyclerview.widget.DiffUtil
import com.drarezo.sticker.model.Sticker

/**
 * Custom stickers in the sort list: one per id; a new seq or image rebinds the row.
 */
class StickerSortDiffCallback : DiffUtil.ItemCallback<Sticker>() {
    override fun areItemsTheSame(oldItem: Sticker, newItem: Sticker): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Sticker, newItem: Sticker): Boolean =
        oldItem.seq == newItem.seq && oldItem.renderId == newItem.renderId
}
