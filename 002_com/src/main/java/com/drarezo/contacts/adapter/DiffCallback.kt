package com.drarezo.contacts.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.MemberSelectedItem

/**
 * Diffs the group member list: two rows are one member when their unique keys match, and show the
 * same while name, role and avatar hold. In the chooser's multiple mode a changed row is rebound
 * with CHECK_PAYLOAD, so its check box is re-read from the selection.
 */
class DiffCallback(private val env: ChooseEnv?) : DiffUtil.ItemCallback<MemberSelectedItem>() {

    override fun areItemsTheSame(oldItem: MemberSelectedItem, newItem: MemberSelectedItem): Boolean =
            TextUtils.equals(oldItem.uniqueKey(), newItem.uniqueKey())

    override fun areContentsTheSame(oldItem: MemberSelectedItem, newItem: MemberSelectedItem): Boolean =
            TextUtils.equals(oldItem.name(), newItem.name())
                    && TextUtils.equals(oldItem.member.role, newItem.member.role)
                    && TextUtils.equals(oldItem.avatarKey(), newItem.avatarKey())

    override fun getChangePayload(oldItem: MemberSelectedItem, newItem: MemberSelectedItem): Any? =
            if (env?.isMultiple == true) CHECK_PAYLOAD else null
}
