/*
 * Lists the readers of a message from a list of sid strings and resolves each to a contact name,
 * an avatar and a subtitle. Each sid is split into a username and an optional app key, and the
 * client's own app key fills in when none is present. A row first shows the plain username with an
 * empty subtitle, and then the asynchronous contact lookup replaces both once the organization
 * user arrives. Taps go to onItemClick with the row position and the parts of that sid.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.transition.Transition
import com.gedc.waychat.R
import com.drarezo.im.api.MIMClient
import com.branoro.glide.GlideUtil
import com.branoro.glide.target.UserTarget
import com.branoro.model.OrganizationUser
import com.branoro.utils.OrgUtils

import internal.lib.im.manager.SidManagerImpl

class MessageReadAdapterV5 : RecyclerView.Adapter<MessageReadAdapterV5.ViewHolder>() {
    private var data: List<String> = ArrayList()
    var onItemClick: ((position: Int, data: List<String>) -> Unit)? = null

    fun setData(list: List<String>) {
        this.data = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sid = data[position]
        // A sid may carry the app key after the delimiter
        val split = sid.split(SidManagerImpl.getDifferentAppSidDelimiter())
        // For "alice" followed by the delimiter and "k2", username is "alice" and appKey is "k2".
        // A bare "alice" splits into one part, so the default app key is used.
        val username = split[0]
        var appKey: String? = null
        if (split.size > 1) {
            appKey = split[1]
        }

        if (appKey == null) {
            appKey = MIMClient.getAppKey()
        }

        holder.nickname.text = username
        // The subtitle is cleared so that a recycled row shows nothing until the lookup for its
        // new contact fills it.
        holder.description.text = ""

        GlideUtil.createContactHead(holder.icon, username, appKey)
        // The lookup is tied to the nickname view, and when it completes it overwrites the
        // username with the display name and sets the department and position subtitle.
        GlideUtil.loadContactInfo(object : UserTarget<View>(holder.nickname) {
            override fun onResourceReady(resource: OrganizationUser, transition: Transition<in OrganizationUser>?) {
                holder.nickname.text = OrgUtils.getShowName(resource)
                OrgUtils.setShowSubtitle(
                    holder.description, resource,
                    OrgUtils.DisplayField.DepartmentName,
                    OrgUtils.DisplayField.PositionName
                )
            }
        }, null, username, appKey)
        // The callback's list is the split parts of this one sid, not the adapter's full data
        // list.
        holder.itemView.setOnClickListener { onItemClick?.invoke(position, split) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_contact_item_v5, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById<ImageView>(com.branoro.wrap.R.id.avatar)
        var nickname: TextView = itemView.findViewById<TextView>(com.branoro.wrap.R.id.name)
        var description: TextView = itemView.findViewById<TextView>(com.branoro.wrap.R.id.description)
    }
}
