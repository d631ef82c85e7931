/*
 * Shows the language labels as an action-sheet list with a non-clickable title row at position 0,
 * so each list position is one higher than its label index. onCreateViewHolder builds a bare
 * TextView for each view type. onBindViewHolder fills the item rows and, on a click, subtracts one
 * to find the label and the matching language value, passes both to languageListener and dismisses
 * the sheet. Labels and values come from two separate LocaleUtils calls and are paired only by
 * index.
 */
package com.drarezo.start.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.eventbus.LocaleUtils
import com.drarezo.im.R
import com.drarezo.util.SizeUtils
import com.drarezo.widget.dialog.McActionSheet

class LanguageOptionAdapter(context: Context) : McActionSheet.ListAdapter<String>(*LocaleUtils.getLanguageLabels(context)) {
    companion object {
        const val TITLE = 0
        const val ITEM = 1
    }

    /**
     * Receives the clicked holder, the label and the value at the same index; if it is null, a
     * click only dismisses the sheet.
     */
    var languageListener: ((McActionSheet.ItemHolder, String, String) -> Unit)? = null

    // One extra row for the title at position 0
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun onBindViewHolder(holder: McActionSheet.ItemHolder, position: Int) {
        // The title row is not bound here because its text is set once when it is created.
        if (position > 0) {
            holder.option?.text = getTitle(holder.itemView.context, getOption(position - 1))
            holder.itemView.setOnClickListener {
                // Reads adapterPosition when the click happens rather than capturing position. For
                // example, tapping list row 3 gives label and value index 2.
                val index = holder.adapterPosition - 1
                languageListener?.invoke(holder, getOption(index), LocaleUtils.getLanguageValues(holder.itemView.context)[index])
                mActionSheet?.dismiss()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): McActionSheet.ItemHolder {
        if (viewType == TITLE) {
            val textView = TextView(parent.context)
            val paddingSreening = SizeUtils.dp2px(textView.context, 10f)
            textView.setPadding(0, paddingSreening, 0, paddingSreening)
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.M07))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            textView.setText(com.gedc.waychat.R.string.p_start_lang_choose)
            textView.setBackgroundResource(com.branoro.wrap.R.drawable.mc_list_selector)
            textView.gravity = Gravity.CENTER
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return McActionSheet.ItemHolder(textView)
        } else {
            val textView = TextView(parent.context)
            val paddingSreening = SizeUtils.dp2px(textView.context, 10f)
            textView.setPadding(0, paddingSreening, 0, paddingSreening)
            textView.setTextColor(ContextCompat.getColor(textView.context, com.branoro.wrap.R.color.M10))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            textView.id = com.branoro.wrap.R.id.tv_option
            textView.setBackgroundResource(com.branoro.wrap.R.drawable.mc_list_selector)
            textView.gravity = Gravity.CENTER
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return McActionSheet.ItemHolder(textView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first position is the title, and every other row is a language item.
        return if (position == 0) TITLE else ITEM
    }
}
