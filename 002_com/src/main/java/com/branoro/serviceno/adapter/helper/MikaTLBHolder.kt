/*
 * Binds a Mika answer message that has a list and an OK button, after the base holder's own
 * binding. It sets the title from the answer's "text", feeds the answer's "list" objects into a
 * new MikaTlbAdapter on a new vertical layout manager, and wires the OK button. Binding stops
 * early when there is no answer data. Any exception in the rest is logged rather than thrown, so
 * views keep whatever state they had reached.
 */
package com.branoro.serviceno.adapter.helper

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import serviceno.chat.item.ServiceViewHolder
import app.core.serviceno.json.forEachObject
import com.drarezo.log.MLog
import com.branoro.serviceno.R
import com.branoro.serviceno.adapter.MikaTlbAdapter
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import org.json.JSONObject

class MikaTLBHolder : ServiceViewHolder() {
    override fun bindData(item: ServicePushInfo?, serviceInfo: ServiceInfo?, isMine: Boolean) {
        super.bindData(item, serviceInfo, isMine)
        try {
            val mikaBaseLB = item?.serviceMikaInfo?.answerData ?: return
            // Smart-casts item to non-null for the click lambda and the isRead check below.
            item ?: return
            try {
                val content = mikaBaseLB.optString("text")
                itemView.findViewById<TextView>(R.id.title).apply {
                    text = content
                    visibility = View.VISIBLE
                }
                itemView.findViewById<View>(R.id.div).apply {
                    visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // If filling the title fails, the title and div views are hidden together.
                itemView.findViewById<TextView>(R.id.title).apply {
                    visibility = View.GONE
                }
                itemView.findViewById<View>(R.id.div).apply {
                    visibility = View.GONE
                }
            }
            itemView.findViewById<RecyclerView>(R.id.content).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                val data = ArrayList<JSONObject>()
                mikaBaseLB.optJSONArray("list")?.forEachObject(JSONObject::class.java) { obj -> data.add(obj) }
                adapter = MikaTlbAdapter(data)
            }
            itemView.findViewById<Button>(R.id.mika_btn_ok).apply {
                // The click reports the whole push item with no specific message, and the listener
                // is replaced on each bind.
                this.setOnClickListener {
                    onItemClick?.invoke(it, item, null)
                }
                // Read items get the unable drawable and unread ones the normal send drawable; the
                // click listener is set either way.
                if (item.isRead) {
                    this.setBackgroundResource(R.drawable.sn_chat_send_btn_unable)
                } else {
                    this.setBackgroundResource(R.drawable.sn_chat_send_btn)
                }
            }

        } catch (e: Exception) {
            MLog.e(e)
        }

    }
}
