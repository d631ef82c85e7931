/*
 * Merges a search row adapter, a select-all adapter and a member list adapter into one list, and
 * adds sticky letter headers and a fast-scroll section index over the members. getItem turns a
 * merged position into a member, and the header and section methods all build on it. Members whose
 * accountApp matches the group assistant key get an '@' header and no index letter.
 */
package com.drarezo.contacts.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.base.BaseApplication
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.util.StringUtils
import com.drarezo.widget.adapter.MergeAdapter
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter

import java.util.Locale
import java.util.TreeSet

const val MULTIPLE_PAYLOAD = 1

const val CHECK_PAYLOAD = 2

const val CHECK_SELECT_ALL = 3



class GroupMemberAdapter(searchAdapter: SearchAdapter, selectAllAdapter: SelectAllAdapter, memberAdapter: MemberAdapter2) : MergeAdapter(searchAdapter,selectAllAdapter, memberAdapter), StickyRecyclerHeadersAdapter<GroupMemberAdapter.TitleViewHolder>, SectionIndexer {

    @JvmField
    val searchAdapter: SearchAdapter = searchAdapter

    @JvmField
    val selectAllAdapter: SelectAllAdapter = selectAllAdapter

    @JvmField
    val memberAdapter: MemberAdapter2 = memberAdapter

    /**
     * Header ids are character codes: the assistant member gets '@' (64), others the uppercase
     * first letter of sortId, so "bob" gives 'B' = 66, and rows above the members get -1.
     */
    override fun getHeaderId(position: Int): Long {
        val item = getItem(position)
        return item?.run {
            when {
                TextUtils.equals(StringUtils.getStringByName(BaseApplication.getInstance(), "group_assistant_app_key"), item.member.accountApp) -> '@'
                else -> sortId().toUpperCase()[0]
            }
        }?.toLong()
                ?: (-1).toLong()
    }

    // Rows of the search and select-all adapters come before the member list
    fun getItem(position: Int): MemberSelectedItem? {
        // With one search row and one select-all row, merged position 2 is member 0, and positions
        // 0 and 1 yield null.
        val pPosition = position - selectAllAdapter.itemCount - searchAdapter.itemCount
        return if (pPosition >= 0) memberAdapter.currentList[pPosition] else null
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Returns the first member whose uppercase first letter has the code sectionIndex, shifted
        // by adapters.size - 1 into merged positions, or -1 when none matches.
        memberAdapter.currentList.forEachIndexed { index, memberSelectedItem ->
            val s = memberSelectedItem.sortId().toUpperCase(Locale.getDefault())
            if (s[0].toInt() == sectionIndex) {
                return index + adapters.size - 1
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        val item = getItem(position)
        // Roles compare as strings, so "10" falls below "2" and maps to '#'; rows with no item
        // also map to '#'.
        val result = item?.run {
            // Only members whose role is "2" or above are indexed by their sort letter
            if (member.role.compareTo("2") >= 0) {
                val s = sortId().toUpperCase(Locale.getDefault())
                s[0].toInt()
            } else {
                '#'.toInt()
            }
        }
        return result ?: '#'.toInt()
    }


    fun setGroupMemberItemListener(listener: GroupMemberItemListener?) {
        // The same listener, or null, goes to all three child adapters.
        searchAdapter.setGroupMemberItemListener(listener)
        selectAllAdapter.setGroupMemberItemListener(listener)
        memberAdapter.setGroupMemberItemListener(listener)
    }

    override fun getSections(): Array<String> {
        // TreeSet keeps sections unique and sorted, so '#' (code 35) always comes before digits
        // and letters and serves as the fallback bucket of getSectionForPosition.
        val set = TreeSet<String>()
        set.add('#'.toString())
        memberAdapter.currentList.forEach {

            if(!TextUtils.equals(StringUtils.getStringByName(BaseApplication.getInstance(), "group_assistant_app_key"), it.member.accountApp)) {
                val s = it.sortId().toUpperCase(Locale.getDefault())
                val text=s.substring(0,1)
                set.add(text)
            }
        }
        return set.toTypedArray()
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindHeaderViewHolder(holder: TitleViewHolder, position: Int) {
        /**
         * Positions above the member list give no item and leave the holder unchanged; the
         * assistant member shows its whole sortId, others only its uppercase first letter.
         */
        getItem(position)?.run {
            when {
                TextUtils.equals(StringUtils.getStringByName(BaseApplication.getInstance(), "group_assistant_app_key"), member.accountApp) -> {
                    val view = holder.itemView as TextView
                    view.text = sortId()
                }else -> {
                    val view = holder.itemView as TextView
                    view.text = sortId().toUpperCase()[0].toString()
                }
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TitleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without attaching, and the layout root must be a TextView because
        // onBindHeaderViewHolder casts itemView to one.
        val view = layoutInflater.inflate(R.layout.p_contacts_recycle_item_group_member_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun getNumColumns()=1
}
