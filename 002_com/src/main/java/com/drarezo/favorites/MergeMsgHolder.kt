/*
 * Provides a RecyclerView row that puts a caller-chosen layout inside a fixed merge-message item
 * frame.
 */
package com.drarezo.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R

class MergeMsgHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)
    /**
     * Inflates the frame first as itemView, then inflates layoutRes into the frame's view with id
     * container. This needs that ConstraintLayout to exist in the frame layout.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int) : this(LayoutInflater.from(parent.context).inflate(R.layout.p_favorites_recycler_item_merge_msg_list, parent, false)) {
        val inflater = LayoutInflater.from(parent.context)
        inflater.inflate(layoutRes, itemView.findViewById<ConstraintLayout>(com.branoro.connect.R.id.container), true)
    }
}
