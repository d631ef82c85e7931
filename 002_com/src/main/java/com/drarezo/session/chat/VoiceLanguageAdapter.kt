/*
 * Supplies rows for an action sheet of language names, inflating a custom option layout and
 * marking the row at index selected as selected.
 */
package com.drarezo.session.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import com.gedc.waychat.R
import com.drarezo.widget.dialog.McActionSheet

class VoiceLanguageAdapter(
        languages: Array<String>,
        private val selected: Int
) : McActionSheet.ListAdapter<String>(*languages.copyOf()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): McActionSheet.ItemHolder {
        return McActionSheet.ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_session_layout_voice_language_option, parent, false))
    }


    override fun onBindViewHolder(holder: McActionSheet.ItemHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // An out-of-range selected value, such as -1, leaves every row unselected.
        holder.itemView.isSelected = position == selected
    }
}
