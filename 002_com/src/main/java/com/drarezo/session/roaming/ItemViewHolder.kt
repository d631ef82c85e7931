/*
 * Holds one swipeable list row and, whenever its SwipeLayout finishes closing, puts the row's
 * delete button back in its initial state.
 */
package com.drarezo.session.roaming

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.branoro.connect.R

class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    init {
        // The listener is attached once per holder, so it stays in effect when the holder is
        // rebound to other rows.
        itemView.findViewById<SwipeLayout>(R.id.swipe_layout).addSwipeListener(object : SwipeLayout.SwipeListener{
            override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
            }

            override fun onOpen(layout: SwipeLayout?) {
            }

            override fun onStartOpen(layout: SwipeLayout?) {
            }

            override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {
            }

            override fun onStartClose(layout: SwipeLayout?) {
            }

            // Clears the selected state and restores the delete label, so a row that closes never
            // reopens showing the button as it last appeared.
            override fun onClose(layout: SwipeLayout?) {
                layout?.findViewById<TextView>(R.id.delete_btn)?.isSelected = false
                layout?.findViewById<TextView>(R.id.delete_btn)?.setText(com.branoro.wrap.R.string.delete)
            }


        })
    }

}
