/*
 * Lists received packets with the sender's avatar and name, the receive time, the amount per unit
 * and an optional type tag. onCreateViewHolder fills the lateinit context, RedPacketContext and
 * both date formats. RecyclerView always creates a holder before it binds one, so onBindViewHolder
 * can rely on these being set. Avatar and name are loaded through the application's
 * RedPacketContext, keyed by the item's jid.
 */
package com.branoro.luckymoney.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.base.BaseListAdapter
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.type.LMType
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat

class LMReceivedAdapter : BaseListAdapter<LMData, LMReceivedAdapter.LMCoverHolder>() {
    
    /**
     * The application context is cast to this type, so it must implement RedPacketContext, or the
     * first onCreateViewHolder throws ClassCastException.
     */
    lateinit var redPacketContext: RedPacketContext
    lateinit var context: Context

    lateinit var displayFormat: SimpleDateFormat
    lateinit var parseFormat: SimpleDateFormat

    @SuppressLint("SimpleDateFormat")
    private fun formatDateTime(value: String): String {
        var dateTime = ""
        try {
            dateTime = displayFormat.format(parseFormat.parse(value))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateTime
    }

    override fun onBindViewHolder(holder: LMCoverHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = getItem(position)
        if (null != item) {
            redPacketContext.loadProfilePicture(holder.itemView.findViewById<ImageView>(R.id.avatar)!!, item.jid, null)
            redPacketContext.loadProfile(holder.itemView.findViewById<TextView>(R.id.name)!!, null, item.jid, null)
            holder.itemView.findViewById<TextView>(R.id.datetime)!!.text = formatDateTime(item.createTime)
            // ROUND_DOWN truncates rather than rounds, so 3.456 shows as 3.45 and 3.4 shows as
            // 3.40, followed by the currency string.
            holder.itemView.findViewById<TextView>(R.id.amount)!!.text = "${item.unitAmount.setScale(2, BigDecimal.ROUND_DOWN)}${context.getString(R.string.lm_yuan)}"
            // Only Lucky and Direct types show the tag. Every other type hides it, and the next
            // statement also blanks its text.
            holder.itemView.findViewById<TextView>(R.id.tv_pin)!!.visibility = when {
                (item.type == LMType.Lucky.type || item.type == LMType.Direct.type)-> View.VISIBLE
                else -> View.GONE
            }
            holder.itemView.findViewById<TextView>(R.id.tv_pin)!!.text = when (item.type) {
                LMType.Lucky.type -> context.getString(R.string.lm_lucky)
                LMType.Direct.type -> context.getString(R.string.lm_directional)
                else -> ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LMCoverHolder {
        context = parent.context
        redPacketContext = parent.context.applicationContext as RedPacketContext

        displayFormat = SimpleDateFormat("MM-dd HH:mm")
        parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        return LMCoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.lm_listitem_received, parent, false))
    }

    class LMCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
