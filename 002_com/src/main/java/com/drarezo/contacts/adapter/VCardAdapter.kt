/*
 * Lists the vCard fields of an OrganizationUser, all taken from a UserVCardModel built in refresh.
 * Until refresh runs, the model is null and the list is empty. baseMode is passed to every model
 * lookup. Each view type is a layout resource that onCreateViewHolder inflates, and each item
 * renders itself into its row.
 */
package com.drarezo.contacts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.contacts.model.UserVCardModel
import com.drarezo.contacts.model.VCardModel
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo

class VCardAdapter(
    var user: OrganizationUser,
    var baseMode: Boolean = true
) :
    RecyclerView.Adapter<VCardViewHolder>() {


    private var userVCardModel: UserVCardModel? = null


    val vCardModel: VCardModel?
        get() = userVCardModel

    override fun getItemViewType(position: Int): Int {
        // RecyclerView asks only for positions below getItemCount, which is 0 while the model is
        // null, so the !! is not reached before refresh.
        return userVCardModel?.getViewType(baseMode, position)!!
    }

    override fun getItemCount() = userVCardModel?.getFields(baseMode)?.size ?: 0


    fun refresh(context: Context, user: OrganizationUser, info: VCardExtInfo) {
        this.user = user
        // Each refresh builds a new model from context, user and info and redraws every row.
        userVCardModel = UserVCardModel(context, user, info)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VCardViewHolder, position: Int) {

        val item = userVCardModel?.getItem(baseMode, position)
        // Rendering is left to the item, which receives the row's view and its position.
        item?.render(holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VCardViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return VCardViewHolder(inflate)
    }
}
