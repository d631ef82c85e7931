/*
 * Builds the RecyclerView holder for one chat item type: callers set the parent and type on an
 * instance, then call createHolder, which picks and inflates layouts from that type. Types whose
 * absolute value is 100 or more get a left or right bubble cell with a content delegate, other
 * known types get their own layouts, and everything else becomes a notice item. Card delegates
 * come from a class and layout registry kept in the companion, filled through register and shared
 * by every factory instance.
 */
package serviceno.chat.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.branoro.serviceno.R
import com.branoro.serviceno.adapter.helper.MailNotifyViewHolder
import com.branoro.serviceno.adapter.helper.MiKaTextHolder
import com.branoro.serviceno.adapter.helper.MikaTLBHolder
import com.branoro.serviceno.adapter.helper.MultiViewHolder
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.adapter.helper.SingleViewHolder
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.drarezo.session.widget.ChatBubbleLayout
import kotlin.math.abs

/**
 * Creates the correct [SNChatViewHolder] for a chat-list item based on item type and parent.
 *
 * Configured with [setParent], [setItemType], and optionally [setRecycledPool].
 * This factory only handles layout and view wiring.
 */
class MessageHolderFactory {
    /**
     * Only handed to MultiViewHolder; no other holder receives it.
     */
    private var recycledPool: RecyclerView.RecycledViewPool? = null
    /**
     * Stays 0 until setItemType is called, and createHolder treats 0 as a notice item.
     */
    private var itemType: Int = 0
    /**
     * Must be set through setParent before createHolder, which dereferences it with !!.
     */
    private var parentGroup: ViewGroup? = null

    companion object {

        /**
         * Keys are signed, so the sent and received forms of a type, such as 102 and -102, need
         * separate registrations; a later call for the same type replaces the earlier class and
         * layout.
         */
        @JvmStatic
        fun <T : ServiceViewHolder> register(itemType: Int, holderClz: Class<T>, @LayoutRes layoutRes: Int) {
            holderClasses[itemType] = holderClz
            layoutResIds[itemType] = layoutRes
        }

        private val holderClasses = HashMap<Int, Class<*>>()
        private val layoutResIds = HashMap<Int, Int>()

        private fun instantiate(itemType: Int, group: ViewGroup): ServiceViewHolder {
            val clz = holderClasses[itemType]
            if (clz != null) {
                // Any failure, whether no public no-arg constructor, a class that is not a
                // ServiceViewHolder, a missing layout entry or an inflate error, is swallowed and
                // falls back to the unknown-type holder.
                return runCatching {
                    // 尝试实例化指定的ViewHolder
                    val serviceViewHolder = clz.getConstructor().newInstance() as ServiceViewHolder
                    serviceViewHolder.inflate(group, layoutResIds[itemType]!!)
                    serviceViewHolder
                }.getOrNull() ?: UnknownMessageHolder().inflate(group, R.layout.sn_chat_text_content)
            }
            // 未知类型实例化
            return UnknownMessageHolder().inflate(group, R.layout.sn_chat_text_content)
        }
    }

    /**
     * Inflates and wires up the view holder for the current item type.
     */
    fun createHolder(): SNChatViewHolder {
        val context = parentGroup!!.context
        val inflater = LayoutInflater.from(context)
        // Example: -101 has absolute value 101 and is not positive, so it gets the right-hand cell
        // and matches -IMAGE_SENT for an image delegate; 100 gets the left-hand cell with a text
        // delegate.
        if (abs(itemType) >= 100) {
            //左右cell部分
            val cellType = if (itemType > 0) R.layout.sn_chat_list_left_cell_item else R.layout.sn_chat_list_right_cell_item
            val item = inflater.inflate(cellType, parentGroup, false)
            val holder = SNChatViewHolder(item)
            val layout = holder.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout)
            // Each branch accepts both signs, so the side comes only from the cell chosen above;
            // delegates go into the cell's bubble_layout, and cards are looked up in the registry
            // by the signed type.
            if (itemType == -MessageTypes.TEXT_SENT || itemType == MessageTypes.TEXT_SENT) {
                //单文本部分
                holder.delegate = TextMessageHolder().inflate(layout, R.layout.sn_chat_text_content)
            } else if (itemType == -MessageTypes.IMAGE_SENT || itemType == MessageTypes.IMAGE_SENT) {
                //图片
                holder.delegate = ServiceImageViewHolder().inflate(layout, R.layout.sn_chat_image_content)
            } else if (itemType == MessageTypes.CARD_SENT || itemType  == -MessageTypes.CARD_SENT) {
                //卡片消息
                holder.delegate = instantiate(itemType, layout)
            } else {
                // 未知类型
                holder.delegate = UnknownMessageHolder().inflate(layout, R.layout.sn_chat_text_content)
            }
            return holder
        }

        // Types below 100 in absolute value land here; UNKNOWN, NOTICE, 0 and any unlisted value
        // fall to the notice layout.
        when (itemType) {
            MessageTypes.TODO -> {
                val item = inflater.inflate(R.layout.sn_chat_todo_item, parentGroup, false)
                return ToDoViewHolder(item)
            }

            MessageTypes.MULTI -> {
                val item = inflater.inflate(R.layout.sn_chat_multi_item, parentGroup, false)
                // Passes the pool set through setRecycledPool, which may still be null.
                return MultiViewHolder(item, recycledPool)
            }

            MessageTypes.SINGLE -> {
                val item = inflater.inflate(R.layout.sn_chat_single_item, parentGroup, false)
                return SingleViewHolder(item)
            }

            // These types always use the left-hand cell, outside the sign rule used for bubble
            // types above.
            MessageTypes.TEXT_LEFT, MessageTypes.TEXT_LEFT_ALT -> {
                val item = inflater.inflate(R.layout.sn_chat_list_left_cell_item, parentGroup, false)
                val holder = SNChatViewHolder(item)
                val layout = holder.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout)
                holder.delegate = MiKaTextHolder().inflate(layout, R.layout.sn_chat_text_content)
                return holder
            }

            MessageTypes.IMAGE_LEFT -> {
                val item = inflater.inflate(R.layout.sn_chat_list_left_cell_item, parentGroup, false)
                val holder = SNChatViewHolder(item)
                val layout = holder.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout)
                holder.delegate = ServiceMikaImageViewHolder().inflate(layout, R.layout.sn_chat_image_content)
                return holder
            }

            MessageTypes.MIKA_TLB -> {
                val item = inflater.inflate(R.layout.sn_chat_list_left_cell_item, parentGroup, false)
                val holder = SNChatViewHolder(item)
                val layout = holder.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout)
                holder.delegate = MikaTLBHolder().inflate(layout, R.layout.sn_chat_mika_tlb_content)
                return holder
            }

            MessageTypes.MAIL_NOTIFY -> {
                val item = inflater.inflate(R.layout.sn_chat_mail_notify_item, parentGroup, false)
                return MailNotifyViewHolder(item)
            }

            else -> {
                val item = inflater.inflate(R.layout.sn_chat_notice_item, parentGroup, false)
                return SNChatViewHolder(item)
            }
        }
    }

    /**
     * Each setter returns this so calls can be chained before createHolder.
     */
    fun setRecycledPool(pool: RecyclerView.RecycledViewPool?): MessageHolderFactory {
        recycledPool = pool
        return this
    }

    fun setParent(parent: ViewGroup): MessageHolderFactory {
        parentGroup = parent
        return this
    }

    fun setItemType(type: Int): MessageHolderFactory {
        itemType = type
        return this
    }
}
