package com.branoro.serviceno.adapter.helper

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.serviceno.span.DrawableSpan
import app.transfer.TransferInfo
import com.google.gson.Gson
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

class MailNotifyViewHolder(itemView: View) :
    SNChatViewHolder(itemView) {

    override fun bindData(item: ServicePushInfo?, serviceInfo: ServiceInfo?, IsMine: Boolean) {
        super.bindData(item, serviceInfo, IsMine)
        // A null item still passes through super.bindData first, so the delegate is bound before
        // this returns.
        item ?: return
        val gson = Gson()
        // Gson returns null when item.content is null, which leads to the error text below.
        val transferInfo = gson.fromJson(item.content, TransferInfo::class.java)
        transferInfo?.let {
            // The unread dot is shown only for messages that are not read and were not sent by the
            // user.
            if (!item.isRead && !IsMine) {
                val builder = SpannableStringBuilder("unread")
                val drawable =
                    ContextCompat.getDrawable(itemView.context, R.drawable.sn_un_read_dot)
                // Drawables from getDrawable have empty bounds, so without this the dot would draw
                // at zero size.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val dotSpan = DrawableSpan(drawable)
                // the dot drawable replaces the "unread" placeholder text
                builder.append(" ").setSpan(dotSpan, 0, 6, 1)
                builder.append(it.preferredOrFallbackPath)
                itemView.findViewById<TextView>(R.id.from)?.text = builder
            } else {
                itemView.findViewById<TextView>(R.id.from)?.text = it.preferredOrFallbackPath
            }
            itemView.findViewById<TextView>(R.id.mail_title)?.apply {
                text= it.checksumAlias
            }
            itemView.findViewById<TextView>(R.id.mail_title)?.apply {
                visibility = View.VISIBLE
            }

        }
        //返回数据错误时的caseType
        if (transferInfo == null) {
            // This runs when content did not parse to a TransferInfo, in place of the sender and
            // title.
            itemView.findViewById<TextView>(R.id.title)?.setText(R.string.sn_chat_error_fotmat)
        }
        // The click listener is set even when content failed to parse.
        itemView.setOnClickListener {
            itemClickListener?.invoke(itemView, item, null)

        }
    }
}
