/*
 * Feeds one RecyclerView with share actions followed by optional menu entries. Positions below
 * itemList.size bind actions, and later positions bind menuList entries, shifted back by that
 * size. Both kinds inflate the same layout. Actions show their local drawable wrapped in a ripple,
 * while menu entries load their icon through Glide. A click forwards the holder and its bound
 * entry to itemClickListener or menuClickListener.
 */
package com.drarezo.share

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.branoro.connect.R.id as Id
import com.branoro.model.MenuInfo
import com.branoro.wrap.R

class McShareAdapter(
        private val itemList: List<McShareAction>,
        private val menuList: List<MenuInfo>? = null
) : RecyclerView.Adapter<McShareAdapter.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_MENU = 1
    }

    /**
     * While a listener is null, clicks on that kind of entry do nothing.
     */
    var itemClickListener: ((holder: ViewHolder, item: McShareAction) -> Unit)? = null

    var menuClickListener: ((holder: ViewHolder, menu: MenuInfo) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            // Example: with 4 actions and 2 menu entries, positions 0–3 are actions, and positions
            // 4 and 5 read menuList[0] and menuList[1].
            position < itemList.size -> {
                val item = itemList[position]
                holder.itemView.let {
                    val color = ContextCompat.getColor(it.context, R.color.M03)
                    // The icon becomes the content layer of a ripple tinted with color M03, so a
                    // press shows the ripple over it.
                    val drawable = ContextCompat.getDrawable(it.context, item.iconRes)
                    it.findViewById<ImageView>(Id.icon).setImageDrawable(
                            RippleDrawable(ColorStateList.valueOf(color), drawable, null)
                    )
                    it.findViewById<TextView>(Id.name).text = item.name
                }
                holder.itemView.setOnClickListener {
                    itemClickListener?.invoke(holder, item)
                }
            }
            menuList != null -> {
                val menu = menuList[position - itemList.size]
                holder.itemView.let {
                    // If the menu icon fails to load, the image view shows color M06 instead.
                    val builder: RequestBuilder<Drawable> = Glide.with(it.findViewById<ImageView>(Id.icon))
                            .load(menu.icon)
                            .error(R.color.M06)
                    builder.into(it.findViewById(Id.icon))
                    it.findViewById<TextView>(Id.name).text = menu.name
                }
                holder.itemView.setOnClickListener {
                    menuClickListener?.invoke(holder, menu)
                }
            }
        }
        // Views are recycled, so the width is set again on every bind. Grid cells fill their span,
        // and other layouts wrap their content. The GridLayoutManager branch must stay first,
        // because its LayoutParams is a subclass of RecyclerView.LayoutParams and would otherwise
        // match the second branch.
        holder.itemView.run {
            when (val lp = layoutParams) {
                is GridLayoutManager.LayoutParams -> {
                    if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                is RecyclerView.LayoutParams -> {
                    if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
    }

    /**
     * A null menuList adds no rows, so only actions are shown.
     */
    override fun getItemCount(): Int = itemList.size + (menuList?.size ?: 0)

    override fun getItemViewType(position: Int): Int {
        // The type only separates the two data sources; onCreateViewHolder inflates the same
        // layout for both.
        return if (position < itemList.size) VIEW_TYPE_ITEM else VIEW_TYPE_MENU
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
                com.gedc.waychat.R.layout.layout_recycler_share_item,
                parent,
                false
        )
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
