package com.drarezo.start.bean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.chat.open
import com.branoro.connect.databinding.PStartLoginHrefItemBinding
import com.gedc.waychat.R

/**
 * The links under the login form (left, center, right): each slot shows the link of its place in
 * the `login_hrefs` setting ("name|url"), opened through the app's URL router; a slot with no link
 * is hidden.
 */
class LoginHrefBean(private val context: Context?) {

    class Href(val name: String, val url: String)

    var loginHref: List<Href> = emptyList()
        private set

    fun init(vararg slots: LinearLayout?): LoginHrefBean {
        val context = context ?: return this
        loginHref = context.resources.getStringArray(R.array.login_hrefs).mapNotNull {
            val parts = it.split("|", limit = 2)
            if (parts.size == 2 && parts[1].isNotBlank()) Href(parts[0], parts[1]) else null
        }
        slots.forEachIndexed { index, slot ->
            if (slot == null) return@forEachIndexed
            slot.removeAllViews()
            val href = loginHref.getOrNull(index)
            if (href == null) {
                slot.visibility = View.GONE
                return@forEachIndexed
            }
            slot.visibility = View.VISIBLE
            val item = PStartLoginHrefItemBinding.inflate(LayoutInflater.from(context), slot, true)
            item.tvHrefName.text = href.name
            item.root.setOnClickListener { open(href.url, context, href.name) }
        }
        return this
    }
}
