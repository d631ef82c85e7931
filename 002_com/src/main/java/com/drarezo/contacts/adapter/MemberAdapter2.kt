/*
 * Binds group member rows for a RecyclerView list, showing avatar, name, subtitle, an owner or
 * admin label, an optional checkbox and a swipe menu with delete and admin-setting buttons. Row
 * clicks, checkbox taps and swipe button taps are all forwarded to the GroupMemberItemListener,
 * and a checkbox tap is routed through the row's surface_view click. The selection mode and
 * selected set come from the optional ChooseEnv. The setMultiple, notifySelectAll and
 * notifyItemChange methods send payload 1 or 2, so only the mode or the checked state is rebound.
 * Swipe open and close state is kept by a SwipeItemRecyclerMangerImpl, and the swipe interface
 * methods delegate to it.
 */
package com.drarezo.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes
import com.gedc.waychat.R
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.widget.McButton
import com.drarezo.widget.McCheckBox
import com.branoro.glide.GlideUtil
import com.branoro.utils.OrgUtils
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.drarezo.contacts.R as ContactsR
import com.branoro.connect.R as ConnectR
import com.branoro.wrap.R as WrapR

class MemberAdapter2(val env: ChooseEnv?) : ListAdapter<MemberSelectedItem, MemberAdapter2.MemberHolder>(DiffCallback(env)), SwipeItemMangerInterface, SwipeAdapterInterface {


    var mGroupMemberItemClickListener: GroupMemberItemListener? = null
    /**
     * Role of the current viewer, compared as a String with each member's role. A row can swipe
     * only when mRole sorts before the member's role, so "3" < "4" is true but "3" < "3" is false.
     */
    var mRole = "3"
    /**
     * Master switch for swipe; while false, both bind paths disable swipe on every row.
     */
    var mEnableSwipe = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.p_contacts_recycle_item_group_member, parent, false)
        return MemberHolder(itemView)
    }

    /**
     * Partial rebind. Payload 1 refreshes checkbox visibility and swipe for the current mode, and
     * payload 2 refreshes only the checked state. Other payload values are ignored, and an empty
     * list falls back to the full bind.
     */
    override fun onBindViewHolder(holder: MemberHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (any in payloads) {
                if (1 == any) {
                    env?.let {
                        //单选多选
                        holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).visibility = if (it.isMultiple) View.VISIBLE else View.GONE
                        val memberSelectedItem = getItem(position)
                        env.setCheckBoxCanChooseOwn(holder.itemView.findViewById(ConnectR.id.checkbox), memberSelectedItem)

                        //设置侧滑
                        val swipeLayout = holder.itemView.findViewById<SwipeLayout>(ConnectR.id.swipe)
                        //只有多选模式，并且开启侧滑时再开启侧滑
                        if (mEnableSwipe && it.isMultiple) {
                            // In multiple mode, swipe needs mRole to sort before the member's role
                            // and also needs the checkbox to be not VISIBLE after
                            // setCheckBoxCanChooseOwn has run.
                            val effective = mRole < memberSelectedItem.member.role && holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).visibility != View.VISIBLE
                            swipeLayout.setSwipeEnabled(effective)
                        } else {
                            swipeLayout.setSwipeEnabled(false)
                        }
                    }

                } else if (2 == any) {
                    //刷新选择
                    holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).isChecked = env?.selectedItemSet?.contains(getItem(position)) ?: false
                }
            }
        }
    }

    /**
     * Full bind. The click listeners capture this position's item, so each rebind replaces them
     * with listeners for the new item.
     */
    override fun onBindViewHolder(holder: MemberHolder, position: Int) {
        val item = getItem(position)
        val avatar = holder.itemView.findViewById<ImageView>(ConnectR.id.avatar)

        GlideUtil.createContactHead(avatar, item.avatarKey(), item.appkey())

        // Owner is checked first, so an owner also flagged as manager shows the owner label.
        if (item.member.isOwner) {
            holder.showOwnerLabel()
        } else if (item.member.isManager) {
            holder.showAdminLabel()
        } else {
            holder.hideLabel()
        }

        if (item.user != null) {
            holder.itemView.findViewById<TextView>(ConnectR.id.name).let { nameTV ->
                nameTV.text = OrgUtils.getShowName(item.user!!)
            }
            OrgUtils.setShowSubtitle(holder.itemView.findViewById(ConnectR.id.description), item.user, *arrayOf(OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName))
        } else {
            holder.itemView.findViewById<TextView>(ConnectR.id.name).let { nameTV ->
                nameTV.text = item.name()
            }
            // Cleared so that a recycled row does not keep a previous member's subtitle.
            holder.itemView.findViewById<TextView>(ConnectR.id.description).let { description ->
                description.text = null
            }
        }

        //设置侧滑
        val swipeLayout = holder.itemView.findViewById<SwipeLayout>(ConnectR.id.swipe)
        //只有单选模式或者多选模式没开启，并且开启侧滑时再开启侧滑
        if (mEnableSwipe && (env == null || (!env.isMultiple))) {
            // Without an env or in single mode, swipe follows only the role comparison. In
            // multiple mode this bind disables it, and only the payload 1 path can enable it.
            swipeLayout.setSwipeEnabled(mRole < getItem(position).member.role)
        } else {
            swipeLayout.setSwipeEnabled(false)
        }

        if (env?.isMultiple == true) {
            // Visibility must be reset in both branches because views are recycled between modes.
            holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).visibility = View.VISIBLE
            env.setCheckBoxCanChooseOwn(holder.itemView.findViewById(ConnectR.id.checkbox), item)
        } else {
            holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).visibility = View.GONE
        }

        //点击CheckBox时，交给surface_view的点击事件处理
        holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).setOnClickListener {
            // Checkbox taps reuse the row click, so both follow the same selection logic.
            holder.itemView.findViewById<ConstraintLayout>(ConnectR.id.surface_view).performClick()
        }

        holder.itemView.findViewById<ConstraintLayout>(ConnectR.id.surface_view).setOnClickListener {
            // With no listener set, a row tap does nothing, not even toggling the checkbox.
            mGroupMemberItemClickListener?.let {
                if (env?.isMultiple == true) {
                    // Only rows accepted by env.checkSelected are toggled. The new checked state
                    // is the inverse of the item's current membership in selectedItemSet, and this
                    // adapter does not change that set itself.
                    if (env.checkSelected(item)) {
                        holder.itemView.findViewById<McCheckBox>(ConnectR.id.checkbox).apply {
                            isChecked = !env.selectedItemSet.contains(item)
                            mGroupMemberItemClickListener?.onItemCheckChange(holder, item, this.isChecked)
                        }
                    }
                } else {
                    // In single mode a tap is reported as a plain item click, with no checkbox
                    // involved.
                    mGroupMemberItemClickListener?.onItemClick(holder, item)
                }
            }
        }
        //删除回调
        holder.itemView.findViewById<TextView>(ConnectR.id.delete_member_btn).setOnClickListener {
            mGroupMemberItemClickListener?.onItemDelete(holder, item)
        }

        //设置和取消管理员回调
        holder.itemView.findViewById<TextView>(ConnectR.id.set_admin_btn).setOnClickListener {
            mGroupMemberItemClickListener?.onItemSetting(holder, item)
        }
    }


    /**
     * Holder that looks up views by id on each call. The label methods restyle the same McButton,
     * so owner and admin colors overwrite each other on recycled rows.
     */
    class MemberHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 显示管理员label
         */
        fun showAdminLabel() {
            itemView.findViewById<McButton>(ConnectR.id.label).run {
                // Text, background and selected background are all set, so no colors from the
                // other label type remain.
                this.setTextColor(ContextCompat.getColor(itemView.context, ContactsR.color.G06))
                this.setBackgroundColor(ContextCompat.getColor(itemView.context, ContactsR.color.G01))
                this.setSelectedBackgroundColor(ContextCompat.getColor(itemView.context, ContactsR.color.G01))
                itemView.findViewById<McButton>(ConnectR.id.label).setText(R.string.p_contacts_group_admin)
                itemView.findViewById<McButton>(ConnectR.id.label).visibility = View.VISIBLE
            }
        }

        /**
         * 显示群主label
         */
        fun showOwnerLabel() {
            itemView.findViewById<McButton>(ConnectR.id.label).run {
                this.setTextColor(ContextCompat.getColor(itemView.context, ContactsR.color.Y06))
                this.setBackgroundColor(ContextCompat.getColor(itemView.context, ContactsR.color.Y01))
                this.setSelectedBackgroundColor(ContextCompat.getColor(itemView.context, ContactsR.color.Y01))
                itemView.findViewById<McButton>(ConnectR.id.label).setText(R.string.p_contacts_group_owner)
                itemView.findViewById<McButton>(ConnectR.id.label).visibility = View.VISIBLE
            }
        }

        /**
         * 隐藏label
         */
        fun hideLabel() {
            itemView.findViewById<McButton>(ConnectR.id.label).run {
                // Only visibility changes here. Text and colors stay until the next show call
                // overwrites them.
                this.visibility = View.GONE
            }
        }
    }

    //*******************************************************以下为更新选择框状态的方法****************************************************/
    fun setMultiple() {
        // Sends payload 1 to every row so that checkbox visibility and swipe follow the env's
        // current multiple flag.
        notifyItemRangeChanged(0, itemCount, 1)
    }

    fun notifySelectAll() {
        // Sends payload 2 to every row to resync the checkboxes with selectedItemSet.
        notifyItemRangeChanged(0, itemCount, 2)
    }

    fun notifyItemChange(selectedItem: SelectedItem): Boolean {
        // The lookup uses equals against currentList. If the item is absent, indexOf gives -1 and
        // the method returns false without notifying.
        val index = currentList.indexOf(selectedItem)
        if (index > -1) {
            notifyItemChanged(index, 2)
            return true
        }
        return false
    }

    //*******************************************************以下为侧滑删除选项的代码****************************************************/

    /*开关项管理器*/
    private val mItemManger = SwipeItemRecyclerMangerImpl(this)

    /**
     * Each swipe interface method below passes through to mItemManger.
     */
    override fun getMode(): Attributes.Mode {
        return mItemManger.mode
    }

    override fun setMode(mode: Attributes.Mode?) {
        mItemManger.mode = mode
    }

    override fun getOpenItems(): MutableList<Int> {
        return mItemManger.openItems
    }

    override fun getOpenLayouts(): MutableList<SwipeLayout> {
        return mItemManger.openLayouts
    }

    override fun closeAllExcept(layout: SwipeLayout?) {
        mItemManger.closeAllItems()
    }

    override fun closeAllItems() {
        mItemManger.closeAllItems()
    }

    override fun removeShownLayouts(layout: SwipeLayout?) {
        mItemManger.removeShownLayouts(layout)
    }

    override fun isOpen(position: Int): Boolean {
        return mItemManger.isOpen(position)
    }

    override fun closeItem(position: Int) {
        mItemManger.closeItem(position)
    }

    override fun openItem(position: Int) {
        mItemManger.openItem(position)
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        // Tells the swipe manager which view id in a row holds the SwipeLayout.
        return WrapR.id.swipe
    }

    fun setGroupMemberItemListener(listener: GroupMemberItemListener?) {
        mGroupMemberItemClickListener = listener
    }

    fun setRole(role: String) {
        // Takes effect only when rows are next bound.
        mRole = role
    }

    fun setEnableSwipe(enableSwipe: Boolean) {
        // Takes effect only when rows are next bound.
        mEnableSwipe = enableSwipe
    }


}
