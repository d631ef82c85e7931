/*
 * Binds each DeveloperModeAction to a grid cell. onCreateViewHolder inflates the cell layout, and
 * onBindViewHolder puts the action's text on the cell's TextView and runs the action's runnable
 * when that TextView is tapped.
 */
package com.drarezo.dev

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.util.ScreenUtils
import com.branoro.model.DeveloperModeAction

class DevGridAdapter(var context: Context, var data: List<DeveloperModeAction>, var column: Int) : RecyclerView.Adapter<DevGridHolder>() {
    /**
     * The screen width is split evenly among the columns. For example, 1080 px over 5 columns
     * gives 216 px, and integer division drops any remainder.
     */
    var columnWith: Int = ScreenUtils.getScreenWidth(context) / column
    override fun getItemCount(): Int {
        return data.size
    }

    fun getItem(position: Int): DeveloperModeAction {
        return data[position]
    }

    override fun onBindViewHolder(holder: DevGridHolder, position: Int) {
        val item: DeveloperModeAction = getItem(position)
        val layoutParams = holder.itemView.layoutParams
        // A cell whose layout has no such text view gets no text and no click handler.
        holder.textView?.let {
            it.text = item.text
            it.setOnClickListener { item.runnable.run() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevGridHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_dev_grid_item, parent, false)
        return DevGridHolder(inflate)
    }

}
