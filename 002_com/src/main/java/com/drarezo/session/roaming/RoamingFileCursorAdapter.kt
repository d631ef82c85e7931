/*
 * Binds a cursor of IM messages that carry file elements to swipeable list rows, grouped under
 * sticky headers by month. Each row's cursor position is parsed into a fresh IMMessage through
 * ImProvider.parseCursor. The header id is the message timestamp cut down to the start of its
 * month, so all rows from one month share a header. A row can be swiped when enableSwipe is set or
 * when the message's fId equals MucSdk.uid(). Clicks and deletes go to an optional listener, and a
 * true result from onItemDelete closes every open swipe row.
 */
package com.drarezo.session.roaming

import android.database.Cursor
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.daimajia.swipe.SwipeLayout
import com.gedc.waychat.R
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.provider.ImProvider
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.FileUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.TimeUtil
import com.drarezo.widget.adapter.RecyclerViewCursorSwipeAdapter
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter
import com.branoro.utils.FileUtil

import java.util.Calendar
import java.util.Date

/**
 * Each access runs a fresh findViewById on the row, with no caching, so every bind repeats the
 * lookups.
 */
private val android.view.View.date: android.widget.TextView get() = findViewById(R.id.date)
private val android.view.View.delete_btn: android.widget.TextView get() = findViewById(R.id.delete_btn)
private val android.view.View.file_name: android.widget.TextView get() = findViewById(R.id.file_name)
private val android.view.View.file_size: android.widget.TextView get() = findViewById(R.id.file_size)
private val android.view.View.icon: android.widget.ImageView get() = findViewById(R.id.icon)
private val android.view.View.sender: android.widget.TextView get() = findViewById(R.id.sender)
private val android.view.View.surface: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.surface)

class RoamingFileCursorAdapter(cursor: Cursor?): RecyclerViewCursorSwipeAdapter<ItemViewHolder>(cursor), StickyRecyclerHeadersAdapter<HeaderViewHolder> {
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mKeyword: String? = null
    var mCalendar: Calendar = Calendar.getInstance()
    // Changing this value rebinds every row with payload 0, so only the swipe flag is refreshed
    // and the text and icons stay as they are.
    var enableSwipe: Boolean = false
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount, 0)
        }

    // The new keyword is only used when rows are next bound, because nothing here calls notify.
    fun setKeyword(keyword: String?) {
        mKeyword = keyword
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    // Names the cursor column that the base adapter reads as each item's id.
    override fun getIdColumnName(): String {
        return "id"
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    interface OnItemClickListener {
        fun onItemClick(holder: ItemViewHolder, message: IMMessage)
        fun onItemDelete(holder: ItemViewHolder, message: IMMessage): Boolean//返回值为true，表示操作后需要关掉左滑
    }

    override fun getHeaderId(position: Int): Long {
        // This moves the shared cursor and mutates the shared mCalendar. A timestamp on the 17th
        // at 14:30 becomes the 1st at 00:00:00.000 of the same month, in the calendar's default
        // zone.
        mCalendar.time = Date(getItem(cursor.apply { moveToPosition(position) }).timestamp)
        mCalendar[Calendar.DAY_OF_MONTH] = 1
        mCalendar[Calendar.HOUR_OF_DAY] = 0
        mCalendar[Calendar.MINUTE] = 0
        mCalendar[Calendar.SECOND] = 0
        mCalendar[Calendar.MILLISECOND] = 0
        return mCalendar.timeInMillis
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.p_session_recycler_item_roaming_file_date,
                parent,
                false
            )
        )
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val holderView = holder.itemView as TextView
        // Showing the year without the month day prints only the month and year, which matches the
        // month grouping used by getHeaderId.
        holderView.text = DateUtils.formatDateTime(
            holderView.context,
            getItem(cursor.apply { moveToPosition(position) }).timestamp,
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY
        )
    }

    private fun getItem(cursor: Cursor): IMMessage {
        return ImProvider.parseCursor(cursor, IMMessage())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.p_session_recycler_item_roaming_file, parent, false)
        // Keeps the layout's original delete label in a tag so each full bind can restore it on a
        // recycled row.
        itemView.delete_btn.setTag(R.id.delete_btn, itemView.delete_btn.text)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, cursor: Cursor, payloads: List<Any>) {
        // Empty payloads mean a full bind. Any payload, such as the 0 sent by enableSwipe, only
        // updates whether the row can be swiped.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, cursor)
        }else {
            val message = getItem(cursor)
            //更新左滑控件
            val swipeLayout = holder.itemView.findViewById<SwipeLayout>(com.branoro.connect.R.id.swipe_layout)
            // TextUtils.equals also counts two nulls as equal, so a null fId with a null uid still
            // allows the swipe.
            swipeLayout.isSwipeEnabled = enableSwipe || TextUtils.equals(message.fId, MucSdk.uid())
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, cursor: Cursor) {
         val message = getItem(cursor)
        val imElementFile = ImMessageFileHelper.elementFile(message)
        // The parts that match mKeyword are coloured with A06 inside the sender name.
        holder.itemView.sender.text = StringUtils.setKeywordColor(holder.itemView.context, message.fName, mKeyword, com.branoro.wrap.R.color.A06)
        holder.itemView.date.text =TimeUtil.transformMessageTime2(holder.itemView.context, message.timestamp)

        holder.itemView.file_name.text = StringUtils.setKeywordColor(holder.itemView.context, imElementFile.fName, mKeyword, com.branoro.wrap.R.color.A06)
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.file_name)

        holder.itemView.file_size.text = FileUtils.byte2FitMemorySize(imElementFile.fSize)
        holder.itemView.icon.setImageResource(
            FileUtil.getFileIcon(
                FileUtils.getFileExtension(
                    imElementFile.fName
                )
            )
        )

        // The listener is read when the click happens, so a listener set later also applies to
        // rows that are already bound.
        holder.itemView.surface.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder, message)
        }

        // Resets the selected state and the label so that state left on a recycled row does not
        // carry over.
        holder.itemView.delete_btn.isSelected = false
        holder.itemView.delete_btn.text = holder.itemView.delete_btn.getTag(R.id.delete_btn) as CharSequence
        holder.itemView.delete_btn.setOnClickListener {
            // If the listener is null or returns false, any open swipe rows stay open.
            if(mOnItemClickListener?.onItemDelete(holder, message) == true) {
                closeAllItems()
            }
        }

        //更新左滑控件
        val swipeLayout = holder.itemView.findViewById<SwipeLayout>(com.branoro.connect.R.id.swipe_layout)
        swipeLayout.isSwipeEnabled = enableSwipe || TextUtils.equals(message.fId, MucSdk.uid())
    }

    // The list is laid out as a single column.
    override fun getNumColumns(): Int {
        return 1
    }
}
