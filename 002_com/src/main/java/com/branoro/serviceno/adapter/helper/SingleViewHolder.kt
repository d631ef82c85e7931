package com.branoro.serviceno.adapter.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/**
 * A push with one article: its cover, title and summary; a click opens the article.
 */
class SingleViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    override fun bindData(item: ServicePushInfo?, serviceInfo: ServiceInfo?, IsMine: Boolean) {
        super.bindData(item, serviceInfo, IsMine)
        val message = item?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull() ?: return
        itemView.findViewById<TextView>(R.id.title)?.text = message.title
        itemView.findViewById<TextView>(R.id.summary)?.text = message.summary
        itemView.findViewById<ImageView>(R.id.image)?.let {
            Glide.with(it.context).load(message.imgurlB)
                .apply(RequestOptions().placeholder(R.drawable.sn_placeholder).dontAnimate())
                .into(it)
        }
        itemView.setOnClickListener { itemClickListener?.invoke(itemView, item, message) }
    }
}
