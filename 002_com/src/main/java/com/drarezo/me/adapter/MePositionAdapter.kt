/*
 * Lists a user's organization positions in a RecyclerView, one row per OrganizationUser, each
 * showing the department path and position name joined by an underscore.
 */
package com.drarezo.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.model.OrganizationUser
import me.codeboy.android.aligntextview.AlignTextView

class MePositionAdapter(
    var data: List<OrganizationUser>,
) : RecyclerView.Adapter<MePositionAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val organizationUser = data[position]
        // For example, department path "Sales/East" and position "Manager" give
        // "Sales/East_Manager".
        holder.itemView.findViewById<AlignTextView>(R.id.my_info_position)!!.text =
            organizationUser.departmentPathName + "_" + organizationUser.positionname
        // The line count is read after the text is set: text that fits on one line is
        // right-aligned, and wrapped text is left-aligned so its lines start evenly.
        if (holder.itemView.findViewById<AlignTextView>(R.id.my_info_position)!!.lineCount <= 1) {
            holder.itemView.findViewById<AlignTextView>(R.id.my_info_position)!!
                .setAlign(AlignTextView.Align.ALIGN_RIGHT);

        } else {
            holder.itemView.findViewById<AlignTextView>(R.id.my_info_position)!!
                .setAlign(AlignTextView.Align.ALIGN_LEFT);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(com.gedc.waychat.R.layout.item_me_position, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
