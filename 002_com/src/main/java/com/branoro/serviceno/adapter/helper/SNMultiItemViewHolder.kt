package com.branoro.serviceno.adapter.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One article row of a multi-article push.
 */
class SNMultiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
