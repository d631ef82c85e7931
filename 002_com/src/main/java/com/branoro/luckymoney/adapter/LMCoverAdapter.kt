/*
 * Binds each cover row to a name label and a cover image. Names longer than ten characters are
 * cut, and the image comes from Glide using coverFullUrl, with one default drawable used both
 * while loading and on failure. The holder keeps no view references, so each bind finds its views
 * by id again.
 */
package com.branoro.luckymoney.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.branoro.luckymoney.R
import com.branoro.luckymoney.base.BaseListAdapter
import com.branoro.luckymoney.model.LMCoverInfo

class LMCoverAdapter: BaseListAdapter<LMCoverInfo, LMCoverAdapter.LMCoverHolder>() {

    override fun onBindViewHolder(holder: LMCoverHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = getItem(position)
        // A null item leaves the row untouched. For example, a 12-character name becomes its first
        // 10 characters plus "...", 13 characters in all.
        if(null != item){
            // Names longer than 10 characters are shortened with an ellipsis
            holder.itemView.findViewById<TextView>(R.id.tv_name)!!.text = when {
                (null != item.name && item.name.length > 10) -> "${item.name.substring(0, 10)}..."
                else -> item.name
            }

            // Glide treats a load into the same view as replacing the earlier request on it, so a
            // recycled row does not keep showing the previous cover.
            Glide.with(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_icon)!!)
                .load(item.coverFullUrl)
                .placeholder(R.drawable.lm_icon_cover_default_full)
                .error(R.drawable.lm_icon_cover_default_full)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_icon)!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LMCoverHolder =
        LMCoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.lm_listitem_cover, parent, false))

    class LMCoverHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }
}
