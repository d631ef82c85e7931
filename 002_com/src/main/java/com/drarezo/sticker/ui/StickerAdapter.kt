package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.emoji.Emojicon
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerImageRender

import sticker.ui.adapter.diff.StickerDiffCallback

/**
 * Shows the items of one sticker package in a grid-style list, with diffing done by
 * StickerDiffCallback. Each bind picks a look based on the item's type. Emoji items show no name.
 * Other items get fixed padding and a name, which stays hidden for package "-1". Emoticon images
 * come from a drawable resource, and everything else goes through StickerCore.render. A click
 * passes the bound item to the current listener.
 */
open class StickerAdapter<T : StickerImageRender>(val packageId: String) :
        ListAdapter<T, StickerAdapter.StickerViewHolder>(StickerDiffCallback()) {

    private var onItemClickListener: OnItemClickListener? = null

    class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun <T> onItemClick(item: T)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val item = getItem(position)

        if (item is Emojicon || item is EmojiconHandler.QQFace) {
            // Emoji tiles hide the name but are not given padding here.
            holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.GONE
        } else {
            val padding = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.mc_px_16)
            // setPadding is skipped when the padding already matches, so a recycled view is left
            // unchanged.
            if (holder.itemView.findViewById<ImageView>(R.id.sticker_image).paddingLeft != padding) {
                holder.itemView.findViewById<ImageView>(R.id.sticker_image).setPadding(padding, padding, padding, padding)
            }

            // A Sticker gets its localised display name. Any other item shows its value() text.
            holder.itemView.findViewById<TextView>(R.id.sticker_name).text = if (item is Sticker) item.getDisplayName(holder.itemView.context) else item.value()

            //自定义表情包
            if (packageId == "-1") {
                // Package "-1" hides names. Views are recycled, so the VISIBLE branch must restore
                // the name for every other package.
                holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.VISIBLE
            }
        }


        if (item is Emoticon) {// emojicon
            holder.itemView.findViewById<ImageView>(R.id.sticker_image).setImageResource(item.res())
        } else {
            // Any item that is not an Emoticon is cast to Sticker here, so the list may only hold
            // those two kinds.
            StickerCore.render(holder.itemView.findViewById(R.id.sticker_image), item as Sticker)
        }

        holder.itemView.setOnClickListener {
            // The item is captured at bind time, while the listener is looked up at click time.
            onItemClickListener?.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sticker,
            parent, false
        )

        return StickerViewHolder(view)
    }
}
