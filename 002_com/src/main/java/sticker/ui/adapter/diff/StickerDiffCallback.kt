package sticker.ui.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.drarezo.sticker.model.StickerImageRender

/**
 * Items are the same when they render the same image; their contents when seq and text match too.
 */
class StickerDiffCallback<T : StickerImageRender> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.renderId == newItem.renderId

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.renderId == newItem.renderId && oldItem.seq == newItem.seq && oldItem.value() == newItem.value()
}
