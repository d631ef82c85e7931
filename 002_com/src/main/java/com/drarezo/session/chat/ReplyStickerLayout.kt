/*
 * Shows, under a chat message body, a row of small chips for a message's reply stickers, followed
 * by a "+N" count label. The companion attach wraps a cell's text view in a vertical container and
 * appends this layout. The companion bind points the layout at a message id, then observes or
 * loads that message's sticker list, and each emitted list reaches onChanged, which builds or
 * reuses child TextViews in setup. onMeasure and onLayout then decide which chips fit, hide the
 * rest and stretch the kept ones to fill the width. lastMid is shared state: it skips redundant
 * rebinding, tells removeObserver which live list to detach from, and lets late async results be
 * dropped when the view has been rebound.
 */
package com.drarezo.session.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.eventbus.provider.ChatProvider
import app.eventbus.im.api.manager.MessageStore
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.util.ScreenUtils
import com.drarezo.widget.McButton
import com.branoro.wrap.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReplyStickerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr), Observer<List<ReplySticker>> {
    /**
     * Chip width used both to cap how many chips setup builds and to decide in setOverflow how
     * many fit.
     */
    val itemWidth: Int = context.resources.getDimensionPixelSize(R.dimen.mc_px_65)
    val itemPadding: Int = context.resources.getDimensionPixelSize(R.dimen.mc_px_3)
    /**
     * Intrinsic width of the divider drawable, counted before every child that
     * hasDividerBeforeChild reports, in both measuring and layout.
     */
    var mDividerWidth: Int
    /**
     * Message id from the last bind; null until bind runs.
     */
    var lastMid: String? = null

    init {
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.mc_ui_layout_divider)
        mDividerWidth = dividerDrawable.intrinsicWidth
    }

    /**
     * Applies the divider rule in code so the custom measure and layout space children the same
     * way: a middle child gets a divider only if some earlier child is VISIBLE. With child 0
     * INVISIBLE and child 1 VISIBLE, index 1 gets no divider, but index 2 does.
     */
    private fun hasDividerBeforeChild(childIndex: Int): Boolean {
        if (childIndex == 0) {
            return showDividers and LinearLayoutCompat.SHOW_DIVIDER_BEGINNING != 0
        } else if (childIndex == childCount) {
            return showDividers and LinearLayoutCompat.SHOW_DIVIDER_END != 0
        } else if (showDividers and LinearLayoutCompat.SHOW_DIVIDER_MIDDLE != 0) {
            var i = childIndex - 1
            while (i >= 0) {
                if (getChildAt(i).visibility == VISIBLE) {
                    return true
                }
                i--
            }
        }
        return false
    }

    private fun obtainTextView(): TextView {
        return with(McButton(context)) {
            setRadius(context.resources.getDimensionPixelSize(R.dimen.mc_px_4))
            setBackgroundColor(Color.parseColor("#fff5f5f5"))
            setSingleLine()
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            ellipsize = TextUtils.TruncateAt.END
            setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
            Emojix.wrapView(this)
            this
        }
    }

    /**
     * Hides the items that don't fit into the measured width, shows the count label when
     * something was hidden and spreads the visible items evenly over the remaining space.
     */
    private fun setOverflow(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With only the label present there is nothing to hide or resize.
        if (childCount > 1) {
            var i: Int
            val width = measuredWidth
            val label = findViewById<TextView>(R.id.label)
            // The label is measured at its natural width and the exact inner height, so its width
            // can be reserved next to the chips.
            label.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(measuredHeight - paddingTop - paddingBottom, View.MeasureSpec.EXACTLY))
            val labelWidth = label.measuredWidth
            var itemWidthUsed = 0
            var hasOverflow = false
            var itemCount = 0
            i = 0
            // Walks the chips in order up to the label, giving each one itemWidth plus a divider
            // when one precedes it. For example, with width 300, itemWidth 65 and divider 4, four
            // chips end at 65, 134, 203 and 272, and a fifth would need 341, so it goes INVISIBLE.
            // Because itemWidthUsed stops growing once a chip fails, every later chip fails too,
            // so the kept chips are always the first itemCount children.
            while (i < childCount) {
                val child = getChildAt(i)
                if (label == child) {
                    hasOverflow = hasOverflow or (itemWidthUsed > width)
                    break
                }
                val spacing = if (hasDividerBeforeChild(i)) mDividerWidth else 0
                if (itemWidthUsed + spacing + itemWidth > width) {
                    child.visibility = INVISIBLE
                    hasOverflow = true
                } else {
                    itemWidthUsed += itemWidth + spacing
                    child.visibility = VISIBLE
                    itemCount++
                }
                i++
            }
            if (hasOverflow) {
                label.visibility = VISIBLE
                // If a divider plus the label don't fit after the kept chips, the last kept chip
                // is hidden to make room. Continuing the example with a label 30 wide: 272 + 4 +
                // 30 = 306 > 300, so chip 4 is hidden and itemCount becomes 3.
                if (itemWidthUsed + mDividerWidth + labelWidth > width) {
                    itemCount--
                    getChildAt(itemCount).visibility = INVISIBLE
                }
            } else {
                label.visibility = INVISIBLE
            }
            // The width left after dividers and the reserved label is split equally: 300 - 4*2 -
            // (30 + 4) = 258, giving 86 per chip, and the integer-division remainder stays unused.
            // A single kept chip keeps its measured width.
            if (itemCount > 1) {
                val finalWidth = width - mDividerWidth * (itemCount - 1) - if (hasOverflow) labelWidth + mDividerWidth else 0
                val childWidth = finalWidth / itemCount
                i = 0
                while (i < itemCount) {
                    val itemView = getChildAt(i)
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                            getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, -2))
                    i++
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setup(list: List<ReplySticker>?, max: Int) {
        // A null or empty list hides the whole row.
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        // Children are reused by index, and no more than max chips are built. Each chip's text is
        // the sticker id followed by the sender's name, or the sender id when the name is empty.
        for (i in 0 until list.size.coerceAtMost(max)) {
            val item = list[i]
            // The cast holds because every child is created by obtainTextView.
            var itemView = getChildAt(i) as TextView?
            if (itemView == null) {
                itemView = obtainTextView()
                addView(itemView)
            }
            // The size and id are reset because a reused child may have been the label earlier,
            // with width 0 and R.id.label. Clearing the id keeps findViewById in setOverflow
            // pointed at the current label only.
            itemView.layoutParams = itemView.layoutParams.apply {
                width = -2
                height = -2
            }
            itemView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            itemView.id = View.NO_ID
            itemView.text = "${item.stickerId} ${item.senderName.let { if (it.isNotEmpty()) it else item.senderId }}"
            itemView.minWidth = itemWidth
            itemView.setTextColor(Color.parseColor("#8D8D8D"))
        }

        // The child right after the chips becomes the label. Its width of 0 is overridden when
        // setOverflow measures it unspecified.
        var itemView = getChildAt(list.size.coerceAtMost(max)) as TextView?
        if (itemView == null) {
            itemView = obtainTextView()
            addView(itemView)
        }

        itemView.layoutParams = itemView.layoutParams.apply {
            width = 0
            height = -2
        }

        itemView.gravity = Gravity.CENTER
        itemView.id = R.id.label
        itemView.setTextColor(Color.parseColor("#04A0EE"))
        // The label shows the full list size, not the number of hidden chips.
        itemView.text = "+${list.size}"
        // Chips and labels left from a longer earlier binding go, so none shows a stale entry.
        val used = list.size.coerceAtMost(max) + 1
        if (childCount > used) {
            removeViews(used, childCount - used)
        }
    }

    /**
     * Rebinding the same message id returns early, so a row already showing that message's
     * stickers isn't reset. Otherwise the row and every child are hidden and their ids cleared
     * until the next onChanged, and a click opens the bottom dialog for this message.
     */
    fun bind(fragmentManager: FragmentManager, mid: String) {
        if (lastMid == mid) {
            return
        }

        lastMid = mid

        visibility = View.GONE
        for (i in 0 until childCount) {
            getChildAt(i)?.apply {
                visibility = View.INVISIBLE
                id = View.NO_ID
            }
        }
        setOnClickListener {
            ReplyStickerBottomDialog.newInstance(mid).show(fragmentManager, "ReplyStickerBottomDialog")
        }
    }

    override fun onChanged(list: List<ReplySticker>?) {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Caps chips at the number that fit across the screen plus one, so there is always a spare
        // chip to overflow. For example, a width of 1080 with itemWidth 195 gives 5 + 1 = 6.
        val max = screenWidth / itemWidth + 1
        setup(list, max)
    }

    /**
     * Places only VISIBLE children left to right, centered vertically, adding the divider width
     * under the same rule as setOverflow. INVISIBLE chips get no slot, so the kept chips sit side
     * by side.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var parentLeft = paddingLeft
        val parentTop = paddingTop
        val height = (b - t) - paddingTop - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if ((child.visibility == View.VISIBLE)) {
                val width = child.measuredWidth
                val childHeight = child.measuredHeight
                val lp = child.layoutParams as LinearLayoutCompat.LayoutParams
                val childTop = parentTop + (height - childHeight) / 2 + lp.topMargin - lp.bottomMargin
                if (hasDividerBeforeChild(i)) {
                    parentLeft += mDividerWidth
                }
                val childLeft = parentLeft + lp.leftMargin
                child.layout(childLeft, childTop, childLeft + width, childTop + childHeight)
                parentLeft = childLeft + width + lp.rightMargin
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure must run first: setOverflow reads the measuredWidth and measuredHeight
        // it sets, then re-measures the kept chips.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setOverflow(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Detaches from the live list of the message in lastMid, so it has to run before bind replaces
     * lastMid.
     */
    fun removeObserver(viewModel: ReplyStickerViewModel) {
        lastMid?.let {
            viewModel.getReplyStickerList(it)?.removeObserver(this)
        }
    }

    companion object {

        @JvmStatic
        fun attach(viewHolder: V5ChatCellHolder) = viewHolder.apply {
            val innerView = when (innerHolder) {
                is V5ChatCellHolder.TextHolder -> asTextHolder().text
                is V5ChatCellHolder.GroupBulletinHolder -> asGroupBulletinHolder().text
                is V5ChatCellHolder.RichTextHolder -> asRichTextHolder().richText
                else -> null
            }

            if (innerView != null) {
                val bodyGroup = innerView.parent as ViewGroup
                val wrapperView = LinearLayoutCompat(innerView.context)
                wrapperView.orientation = LinearLayoutCompat.VERTICAL
                wrapperView.setPadding(innerView.paddingLeft, innerView.paddingTop, innerView.paddingRight, innerView.paddingBottom)
                wrapperView.layoutParams = innerView.layoutParams

                // Sibling constraints that pointed at the inner view's id are redirected to the
                // wrapper's id, so siblings stay anchored after the swap.
                if (bodyGroup is ConstraintLayout) {
                    for (i in 0 until bodyGroup.childCount) {
                        val childView = bodyGroup.getChildAt(i)
                        if (childView == innerView) {
                            continue
                        }
                        val childLayoutParams = childView.layoutParams as ConstraintLayout.LayoutParams

                        if (childLayoutParams.topToTop == innerView.id) {
                            childLayoutParams.topToTop = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                        if (childLayoutParams.topToBottom == innerView.id) {
                            childLayoutParams.topToBottom = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                        if (childLayoutParams.bottomToTop == innerView.id) {
                            childLayoutParams.bottomToTop = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                        if (childLayoutParams.bottomToBottom == innerView.id) {
                            childLayoutParams.bottomToBottom = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }

                        if (childLayoutParams.leftToLeft == innerView.id) {
                            childLayoutParams.leftToLeft = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                        if (childLayoutParams.leftToRight == innerView.id) {
                            childLayoutParams.leftToRight = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                        if (childLayoutParams.rightToLeft == innerView.id) {
                            childLayoutParams.rightToLeft = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                        if (childLayoutParams.rightToRight == innerView.id) {
                            childLayoutParams.rightToRight = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                        }
                    }
                }

                wrapperView.id = com.gedc.waychat.R.id.reply_sticker_layout_wrapper
                // The inner view must leave its parent before it can be added to the wrapper.
                bodyGroup.removeView(innerView)
                bodyGroup.addView(wrapperView)
                innerView.setPadding(0, 0, 0, 0)
                wrapperView.addView(innerView, ViewGroup.LayoutParams(-2, -2))
                val replyStickerLayout = ReplyStickerLayout(innerView.context).apply {
                    setPadding(0, context.resources.getDimensionPixelSize(R.dimen.mc_px_8), 0, 0)
                    id = com.gedc.waychat.R.id.reply_sticker_layout
                    isVisible = false
                }
                wrapperView.addView(replyStickerLayout, ViewGroup.LayoutParams(-2, -2))
            }
        }

        @JvmStatic
        fun bind(provider: ChatProvider, fragmentManager: FragmentManager, replyStickerViewModel: ReplyStickerViewModel, viewHolder: V5ChatCellHolder, message: IMMessage?) {
            // Without a message nothing is rebound, and the layout keeps its previous state.
            message ?: return
            viewHolder.innerHolder.view.findViewById<ReplyStickerLayout>(com.gedc.waychat.R.id.reply_sticker_layout)?.let { replyStickerLayout ->
                replyStickerLayout.setOnLongClickListener {
                    // A long press on the sticker row is forwarded to the bubble, so it acts like
                    // pressing the message.
                    viewHolder.bubbleLayout.performLongClick()
                    return@setOnLongClickListener true
                }

                // Detaching from the previous message's list before bind changes lastMid keeps a
                // recycled row from receiving another message's updates.
                replyStickerLayout.removeObserver(replyStickerViewModel)
                replyStickerLayout.bind(fragmentManager, message.mid)
                // Only messages carrying the reply-sticker flags (0x100 / 0x200) have stickers to show
                if (message.flags and 0x100 == 0x100 || message.flags and 0x200 == 0x200) {
                    // A list the view model already holds is observed directly. Otherwise it is
                    // loaded, as a refresh when 0x200 is set.
                    val live = replyStickerViewModel.getReplyStickerList(message.mid)
                    if (live != null) {
                        live.observe(provider.lifecycleOwner, replyStickerLayout)
                    }else{
                        val refresh = message.flags and 0x200 == 0x200
                        replyStickerViewModel.loadReplyStickerList(message.mid, refresh)
                                .subscribeOn(Schedulers.io())
                                .compose(provider.bindToLifecycle())
                                .doOnNext {
                                    // When the result's first value is true, 0x200 is cleared in
                                    // memory and persisted through MessageStore, so later binds
                                    // don't request a refresh again. This runs on the io thread,
                                    // before observeOn.
                                    if (it.first) {
                                        message.flags = message.flags and 0x200.inv()
                                        MessageStore.getInstance()
                                                .updateMessage(message.mid, arrayOf("flags"), arrayOf(message.flags.toString()))
                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The row may have been rebound to another message while
                                    // loading, so the observer is attached only if lastMid still
                                    // matches.
                                    if (replyStickerLayout.lastMid == message.mid) {
                                        it.second.observe(provider.lifecycleOwner, replyStickerLayout)
                                    }
                                }, {
                                    MLog.e(it)
                                })
                    }
                }
            }
        }

    }
}
