/*
 * Builds a list row from a shared frame whose container gets a second layout inflated into it. The
 * two-argument constructor takes that layout resource as the view type, so each row layout forms
 * its own RecyclerView view type.
 */
package com.drarezo.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.widget.McCheckBox

class FavoritesHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)
    constructor(parent: ViewGroup, @LayoutRes viewType: Int) : this(LayoutInflater.from(parent.context).inflate(R.layout.p_favorites_recycler_item_favorites_list, parent, false)) {
        val parentInflater = LayoutInflater.from(parent.context)
        parentInflater.inflate(viewType, itemView.findViewById<ConstraintLayout>(com.branoro.connect.R.id.container), true)
        itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox)!!.enableToggleOnClick(false)
    }
}
