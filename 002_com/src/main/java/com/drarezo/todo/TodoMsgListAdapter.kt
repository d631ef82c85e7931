/*
 * Shows to-do chat messages in a swipeable RecyclerView list, where each row carries the sender's
 * avatar, name, message summary, time and source line, plus swipe actions for reply, multi-select
 * and delete. The message list, the select-mode flag, the set of selected message ids and the
 * select-all flag are shared by the click handlers and the bind methods. enableSelect and
 * selectAll only send payload bit flags, so onBindViewHolder refreshes just the checkbox offset or
 * checked state and leaves the rest of the row alone. Taps, long presses, replies, check changes,
 * deletes and multi-select starts are all passed to one OnItemClickListener.
 */
package com.drarezo.todo

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.gedc.waychat.R
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.session.bean.SessionSubtextBean
import com.drarezo.util.SizeUtils
import com.drarezo.util.TimeUtil
import com.branoro.glide.GlideUtil

/**
 * These extensions are not cached: each read runs findViewById on the row view again.
 */
private val View.action_delete: android.widget.TextView get() = findViewById(R.id.action_delete)
private val View.action_reply: com.drarezo.widget.McButton get() = findViewById(R.id.action_reply)
private val View.action_select: android.widget.TextView get() = findViewById(R.id.action_select)
private val View.avatar: android.widget.ImageView get() = findViewById(R.id.avatar)
private val View.checkbox: com.drarezo.widget.McCheckBox get() = findViewById(R.id.checkbox)
private val View.content: android.widget.TextView get() = findViewById(R.id.content)
private val View.content_layout: android.widget.LinearLayout get() = findViewById(R.id.content_layout)
private val View.date: android.widget.TextView get() = findViewById(R.id.date)
private val View.from: android.widget.TextView get() = findViewById(R.id.from)
private val View.from_layout: android.widget.LinearLayout get() = findViewById(R.id.from_layout)
private val View.item_layout: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.item_layout)
private val View.name: android.widget.TextView get() = findViewById(R.id.name)
private val View.swipe_layout: com.daimajia.swipe.SwipeLayout get() = findViewById(R.id.swipe_layout)

class TodoMsgListAdapter : RecyclerSwipeAdapter<TodoMsgListAdapter.TodoHolder>() {

    companion object {
        /**
         * The payloads are single bits so they can be OR-ed into one Int, for example 0x01 or 0x02
         * = 0x03, and onBindViewHolder tests each bit separately.
         */
        const val PAYLOAD_MULTI_SELECT = 0x01
        const val PAYLOAD_SELECT_ALL = 0x02
    }

    // Type 0 shows the time the message was added to the to-do list and sets up long-press
    // listeners; any other value shows the message's own timestamp. Setting it does not rebind
    // rows that are already shown.
    var type = 0
        set(value) {
            field = value
        }

    private var data = arrayListOf<IMMessage>()
    private var enableCheck = false
    // The set holds message ids rather than positions, so it stays valid when rows move; selectAll
    // takes priority over it wherever the checked state is read.
    private var selectedSet = hashSetOf<String>()
    private var selectAll = false

    // Returns true only when the mode actually changes. Leaving select mode clears the whole
    // selection and rebinds with both bits so checkboxes hide and uncheck; entering it only slides
    // the checkboxes in.
    fun enableSelect(enableSelect: Boolean): Boolean {
        if (enableCheck != enableSelect) {
            enableCheck = enableSelect
            if (!enableCheck) {
                selectAll = false
                selectedSet.clear()
                notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECT_ALL or PAYLOAD_MULTI_SELECT)
            } else {
                notifyItemRangeChanged(0, itemCount, PAYLOAD_MULTI_SELECT)
            }
            return true
        }
        return false
    }

    // Replaces the list instead of appending to it: the old items are cleared before the new ones
    // are inserted, then every row is redrawn.
    fun addData(list: List<IMMessage>) {
        data.clear()
        data.addAll(0, list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mItemClickListener = onItemClickListener
    }

    //获取我选择中的
    fun getSelectedItems(): List<IMMessage> {
        // When selectAll is set, this returns the adapter's own backing list, so later changes to
        // the adapter show through the returned list.
        return if (selectAll) data else data.filter { selectedSet.contains(it.mid) }
    }

    // Selecting all also puts every id into selectedSet. Because of this, unchecking one row later
    // (which clears selectAll) still leaves the other rows selected.
    fun selectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        if (!selectAll) {
            selectedSet.clear()
        } else {
            for (item in data) {
                selectedSet.add(item.mid)
            }
        }
        notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECT_ALL)
    }

    // A single message is found with equals and removed with a remove animation, and a message
    // that is not found is ignored. Zero or several arguments take the bulk path, which ends in a
    // full refresh.
    fun removeData(vararg messageArgs: IMMessage) {
        if (messageArgs.size == 1) {
            val indexOf = data.indexOf(messageArgs.get(0))
            if (indexOf > -1) {
                data.removeAt(indexOf)
                notifyItemRemoved(indexOf)
            }
        } else {
            messageArgs.forEach {
                data.remove(it)
            }
            notifyDataSetChanged()
        }
    }

    private var mItemClickListener: OnItemClickListener? = null

    // Throws for a position outside 0 until itemCount.
    fun getItem(position: Int): IMMessage = data[position]

    /**
     * Hands a row's tap to [listener] as a tap on its content view, and its delete action as a tap
     * on its delete view, with the row's message and position.
     */
    fun setOnItemClickListener(listener: (View, IMMessage, Int) -> Unit) {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(holder: TodoHolder, message: IMMessage) = listener(holder.itemView.content, message, holder.adapterPosition)
            override fun onItemDelete(holder: TodoHolder, message: IMMessage) = listener(holder.itemView.action_delete, message, holder.adapterPosition)
            override fun onItemLongClick(holder: TodoHolder, message: IMMessage) = Unit
            override fun onItemReplyClick(holder: TodoHolder, message: IMMessage) = Unit
            override fun onItemCheckChange(holder: TodoHolder, message: IMMessage, check: Boolean, selectedSet: Set<String>) = Unit
            override fun onItemMultiSelect(holder: TodoHolder, message: IMMessage) = Unit
        })
    }

    interface OnItemClickListener {
        fun onItemClick(holder: TodoHolder, message: IMMessage)
        fun onItemLongClick(holder: TodoHolder, message: IMMessage)
        fun onItemReplyClick(holder: TodoHolder, message: IMMessage)
        fun onItemCheckChange(holder: TodoHolder, message: IMMessage, check: Boolean, selectedSet: Set<String>)
        fun onItemDelete(holder: TodoHolder, message: IMMessage)
        fun onItemMultiSelect(holder: TodoHolder, message: IMMessage)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // Every row uses the same swipe layout id, which the swipe item manager needs in order to
    // track which rows are open.
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoHolder {
        val holder = TodoHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_msg_todo_recycler_item_todo_msg, parent, false))
        return holder
    }

    override fun onBindViewHolder(holder: TodoHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // With no payload this does a full bind. Otherwise only the first payload is read, as an
        // Int of flag bits; 0x03 runs both partial updates, and the offset change is animated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (payloads[0] as Int and PAYLOAD_MULTI_SELECT == PAYLOAD_MULTI_SELECT) {
                bindSelectableState(holder, position, true)
            }
            if (payloads[0] as Int and PAYLOAD_SELECT_ALL == PAYLOAD_SELECT_ALL) {
                bindSelectState(holder, position)
            }
        }
    }

    // A full bind also replaces every click listener, because a recycled holder would otherwise
    // keep the handlers for its previous message.
    override fun onBindViewHolder(holder: TodoHolder, position: Int) {
        val msg = data[position]
        GlideUtil.createContactHead(holder.itemView.avatar, msg)
        holder.itemView.name.text = msg.fName
        msg.setTag(R.id.msg_todo, true)
        holder.itemView.content.text = SessionSubtextBean.getSessionSubtext(holder.itemView.context, msg)
        if (type == 0) {
            // The add-to-do time is stored as a string extra; if it is missing or not a number, 0L
            // is passed in its place.
            holder.itemView.date.text = TimeUtil.transformMessageTime2(holder.itemView.context, msg.getLocalExtValue("extra_add_todo_timestamp")?.toLongOrNull() ?: 0L)
            holder.itemView.item_layout.setOnLongClickListener {
                if (!enableCheck) {
                    mItemClickListener?.onItemLongClick(holder, msg)
                }
                // Returning false leaves the long press unconsumed.
                return@setOnLongClickListener false
            }
            holder.itemView.from_layout.setOnLongClickListener {
                if (!enableCheck) {
                    mItemClickListener?.onItemLongClick(holder, msg)
                }
                return@setOnLongClickListener false
            }
        } else {
            holder.itemView.date.text = TimeUtil.transformMessageTime(holder.itemView.context, msg.timestamp)
        }
        // Swiping is turned off during multi-select so the row actions cannot slide open while
        // items are being checked.
        holder.itemView.swipe_layout.isSwipeEnabled = !enableCheck
        // If tag1 is absent or empty, the line names the sender as the source. Otherwise the
        // formatted source text is shortened in the middle to fit 10 pixels less than the view's
        // maxWidth.
        if (TextUtils.isEmpty((msg.getTag(com.branoro.wrap.R.id.tag1) ?: "").toString())) {
            holder.itemView.from.text = holder.itemView.context.getString(R.string.p_msg_todo_from_contact, msg.fName)
        } else {
            var gotoString = holder.itemView.context.getString(R.string.p_msg_todo_from_format, msg.getTag(com.branoro.wrap.R.id.tag1).toString())
            holder.itemView.from.text = TextUtils.ellipsize(gotoString, holder.itemView.from.paint, holder.itemView.from.maxWidth.toFloat() - 10, TextUtils.TruncateAt.MIDDLE)
        }

        bindSelectableState(holder, position, false)
        bindSelectState(holder, position)

        // In select mode a row tap goes through checkbox.performClick, so all toggling logic stays
        // in the checkbox listener.
        holder.itemView.item_layout.setOnClickListener {
            if (enableCheck) {
                holder.itemView.checkbox.performClick()
            } else {
                mItemClickListener?.onItemClick(holder, msg)
            }
        }
        // Reply is offered only for received messages that are plain or rich-text chat.
        if (!msg.isSender && (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_COMMON || msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT)) {
            holder.itemView.action_reply.visibility = View.VISIBLE
            holder.itemView.action_reply.setOnClickListener {
                if (enableCheck)
                    holder.itemView.checkbox.performClick()
                else
                    mItemClickListener?.onItemReplyClick(holder, msg)
            }
        } else {
            holder.itemView.action_reply.visibility = View.GONE
        }

        holder.itemView.action_select.setOnClickListener {
            actionMultipleChoice(holder, msg)
        }

        holder.itemView.action_delete.setOnClickListener {
            actionDelete(holder, msg)
        }

        // Automatic toggling is turned off, so the listener below alone decides the checked state
        // from selectAll and selectedSet.
        holder.itemView.checkbox.enableToggleOnClick(false)
        holder.itemView.checkbox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Example: rows A, B and C are all selected through selectAll(true). Unchecking B
                // leaves the set as {A, C} and clears selectAll, so getSelectedItems then returns
                // A and C.
                if (selectAll || selectedSet.contains(msg.mid)) {
                    holder.itemView.checkbox.isChecked = false
                    selectedSet.remove(msg.mid)
                    selectAll = false
                } else {
                    holder.itemView.checkbox.isChecked = true
                    selectedSet.add(msg.mid)
                }
                mItemClickListener?.onItemCheckChange(holder, msg, holder.itemView.checkbox.isChecked, selectedSet)
            }
        })
    }

    // The steps run in order: close the swipe, enter select mode (which rebinds every row with
    // animation), check this row, then report. Leaving select mode cleared the set earlier, so the
    // click checks this row rather than unchecking it.
    fun actionMultipleChoice(holder: TodoHolder, msg: IMMessage) {
        holder.itemView.swipe_layout.close()
        enableSelect(true)
        holder.itemView.checkbox.performClick()
        mItemClickListener?.onItemMultiSelect(holder, msg)
    }

    // All open swipe rows are closed before the delete is reported, so no row stays slid open
    // afterwards.
    fun actionDelete(holder: TodoHolder, msg: IMMessage) {
        mItemManger.closeAllItems()
        mItemClickListener?.onItemDelete(holder, msg)
    }

    // The content is moved 52dp to the right to make room for the checkbox. The move is animated
    // over 300 ms only on payload rebinds; full binds set it directly so recycled rows don't
    // animate on scroll.
    private fun bindSelectableState(holder: TodoHolder, position: Int, animate: Boolean) {
        holder.itemView.swipe_layout.isSwipeEnabled = !enableCheck
        if (enableCheck) {
            holder.itemView.checkbox.visibility = View.VISIBLE
            val width = SizeUtils.dp2px(holder.itemView.context, 52f).toFloat()
            if (animate) {
                holder.itemView.content_layout.animate().translationX(width).setDuration(300).start()
            } else {
                holder.itemView.content_layout.translationX = width
            }
        } else {
            holder.itemView.checkbox.visibility = View.GONE
            if (animate) {
                holder.itemView.content_layout.animate().translationX(0f).setDuration(300).start()
            } else {
                holder.itemView.content_layout.translationX = 0f
            }
        }
    }

    private fun bindSelectState(holder: TodoHolder, position: Int) {
        // Reads the message at the given position, so the position must still be valid in data.
        val msg = data[position]
        holder.itemView.checkbox.setChecked(selectAll || selectedSet.contains(msg.mid), false)
    }

    // The holder keeps no view fields; rows reach their views through the itemView extensions at
    // the top.
    class TodoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
