/*
 * Wraps a header view for a RecyclerView; a null view throws immediately.
 */
package com.drarezo.session.roaming

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView!!) {

}
