/*
 * Lists sent packets with the type name, the send time, the total amount and how many shares have
 * been claimed out of the quantity. Setup follows the same pattern as the received list:
 * onCreateViewHolder assigns the lateinit context and the date formats that binding reads.
 */
package com.branoro.luckymoney.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class LMSentAdapter : BaseListAdapter<LMData, LMSentAdapter.LMCoverHolder>() {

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

            // getLmTypeName returns a string resource id, which is resolved here against the
            // stored context.
            holder.itemView.findViewById<TextView>(R.id.name)!!.text =
                context.getString(LMType.getLmTypeName(item.type))
            holder.itemView.findViewById<TextView>(R.id.datetime)!!.text = formatDateTime(item.createTime)
            // Shows the total rather than the per-unit amount, truncated to two decimals, so
            // 10.999 becomes 10.99.
            holder.itemView.findViewById<TextView>(R.id.amount)!!.text =
                "${item.totalAmount.setScale(2, BigDecimal.ROUND_DOWN)}${context.getString(R.string.lm_yuan)}"

            // The checks run in order, so a packet that is fully claimed shows the received-out
            // text even when expired is 0. For example, 5 of 5 gives "<received out> 5/5", 2 of 5
            // with expired 0 gives "<expired> 2/5", and otherwise just "2/5".
            val overTip = when {
                (item.receivedCount == item.quantity) -> holder.itemView.context.getString(R.string.lm_received_out) + " "
                (item.expired == 0) -> holder.itemView.context.getString(R.string.lm_has_expired) + " "
                else -> ""
            }

            holder.itemView.findViewById<TextView>(R.id.tv_result)!!.text =
                "${overTip}${item.receivedCount}/${item.quantity}"

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LMCoverHolder {
        context = parent.context
        redPacketContext = parent.context.applicationContext as RedPacketContext

        displayFormat = SimpleDateFormat("MM-dd HH:mm")
        parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        return LMCoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.lm_listitem_sent, parent, false))
    }

    class LMCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
