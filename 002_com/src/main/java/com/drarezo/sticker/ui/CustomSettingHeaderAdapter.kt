/*
 * Feeds a RecyclerView exactly one fixed tile built from the sticker item layout. It shows a
 * settings drawable in place of a sticker image and hides the name, and a tap runs whatever
 * callback setOnClickListener last stored.
 */
package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.sticker.R

class CustomSettingHeaderAdapter() : RecyclerView.Adapter<CustomSettingHeaderAdapter.ViewHolder>() {

    /**
     * This is read when the tile is clicked, not when it is bound, so a listener set after binding
     * still gets taps. When it is null, taps do nothing.
     */
    private var clickListener: (() -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sticker,
            parent, false
        )

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Padding is set on every bind because item_sticker is also inflated for sticker tiles.
        val padding = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.mc_px_16)
        holder.itemView.findViewById<ImageView>(R.id.sticker_image).setPadding(padding, padding, padding, padding)
        holder.itemView.findViewById<ImageView>(R.id.sticker_image).setImageResource(R.drawable.sticker_ic_custom_setting)
        holder.itemView.findViewById<TextView>(R.id.sticker_name).visibility = View.GONE


        holder.itemView.setOnClickListener {
            clickListener?.invoke()
        }
    }
}
