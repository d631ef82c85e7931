/*
 * Caches a grid cell's TextView, which is null when the inflated layout has no view with that id.
 */
package com.drarezo.dev

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R

class DevGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var textView: TextView? = itemView.findViewById(R.id.textview)
}
