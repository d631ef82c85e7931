/*
 * Builds and shows a popup menu anchored to a view. A MenuCreator fills a Menu through a
 * PopupMenu's inflater, and only when at least one item is visible does it supply a content view.
 * That view is measured, capped at 90% of the root view's height and placed by the creator.
 * DefaultMenuCreator builds a bubble layout holding a grid RecyclerView. Its ListAdapter maps
 * positions to visible items only, and placement aims the bubble's pointer at the anchor's
 * horizontal centre. The anchor stays selected while the window is open.
 */
package com.drarezo.widget.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.ui.R
import com.drarezo.util.SizeUtils

import com.drarezo.statusbar.StatusBarHelper

object McPopupMenu {
    @JvmStatic
    fun show(author: View, creator: MenuCreator) {
        // The PopupMenu only supplies an empty Menu and a MenuInflater; it is never shown itself.
        val popupMenu = PopupMenu(author.context, null)
        val menuInflater = popupMenu.menuInflater
        creator.onCreateOptionMenu(menuInflater, popupMenu.menu)

        // With no visible items, nothing is built or shown and the anchor's selected state is left
        // untouched.
        if (getMenuVisibleSize(popupMenu.menu) > 0) {
            val popupWindow = PopupWindow()
            val width = creator.getWidth(author.context, popupMenu.menu)
            val layout = creator.onCreateView(author.context, popupWindow, popupMenu.menu)
            // The layout is measured before it is set as content, so its measured width and height
            // are ready for sizing here and for placement in showAtLocation.
            val widthSpec = makeDropDownMeasureSpec(width)
            val heightSpec = makeDropDownMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.measure(widthSpec, heightSpec)
            // MATCH_PARENT is passed through so the window spans the full width; any other width
            // request uses the measured width.
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                popupWindow.width = layout.measuredWidth
            }
            popupWindow.contentView = layout
            val contentHeight = popupWindow.contentView.measuredHeight
            val rootHeight = author.rootView.height
            // Caps the height at 90% of the root. For example, with a 2000px root and 2100px of
            // content, the height becomes 1800.
            popupWindow.height = contentHeight.coerceAtMost((rootHeight * 0.9).toInt())
            popupWindow.setOnDismissListener { author.isSelected = false }
            // A background drawable, together with focusable and outside-touchable, lets taps
            // outside the window dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable())
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            //show
            author.isSelected = true
            creator.showAtLocation(popupWindow, author)
        }
    }

    /**
     * Hidden items are skipped. The same count decides the early exit, the grid's span count and
     * the adapter's item count.
     */
    fun getMenuVisibleSize(menu: Menu): Int {
        var count = 0
        for (index in 0 until menu.size()) {
            val option = menu.getItem(index)
            if (option.isVisible) {
                count++
            }
        }
        return count
    }

    /**
     * Turns a layout-param style size into a measure spec. WRAP_CONTENT becomes UNSPECIFIED,
     * MATCH_PARENT becomes AT_MOST, and a pixel value becomes EXACTLY at that size.
     */
    private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
        val mode = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else if (measureSpec == ViewGroup.LayoutParams.MATCH_PARENT) {
            View.MeasureSpec.AT_MOST
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }

    /**
     * show calls these in order: onCreateOptionMenu, getWidth, onCreateView, then showAtLocation.
     * onOptionsItemSelected is only reached through whatever click handling the created view sets
     * up.
     */
    abstract class MenuCreator {
        abstract fun onCreateOptionMenu(menuInflater: MenuInflater, menu: Menu)
        abstract fun onCreateView(context: Context, popupWindow: PopupWindow, menu: Menu): View
        abstract fun getWidth(context: Context, menu: Menu): Int
        abstract fun showAtLocation(window: PopupWindow, author: View)
        abstract fun onOptionsItemSelected(item: MenuItem, position: Int)
    }

    abstract class DefaultMenuCreator : MenuCreator() {
        open fun getLayoutManager(context: Context, menu: Menu): RecyclerView.LayoutManager {
            // Columns are min(5, visible items). For example, 3 visible items give 3 columns, and
            // 7 give 5 columns over two rows.
            return GridLayoutManager(context, DEFAULT_SPAN_COUNT.coerceAtMost(getMenuVisibleSize(menu)))
        }

        open fun getAdapter(menu: Menu): ListAdapter {
            return ListAdapter(menu, getOrientation(menu))
        }

        @ColorInt
        open fun getBackgroundColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.M10)
        }

        open fun getOrientation(menu: Menu): Int {
            return 1
        }

        override fun getWidth(context: Context, menu: Menu): Int {
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }

        override fun onCreateView(context: Context, popupWindow: PopupWindow, menu: Menu): View {
            val layout = MenuBubbleLayout(context)
            // This starting direction is always replaced in showAtLocation before the window
            // appears.
            layout.direction = 0
            val padding: Int = SizeUtils.dp2px(context, 16f)
            layout.setPadding(padding, padding, padding, padding)
            layout.setBackgroundColor(getBackgroundColor(context))
            layout.setRadius(SizeUtils.dp2px(context, 4f))
            val recyclerView = RecyclerView(context)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            val recyclerPadding: Int = SizeUtils.dp2px(context, 5f)
            recyclerView.setPadding(recyclerPadding, recyclerPadding, recyclerPadding, recyclerPadding)
            recyclerView.layoutManager = getLayoutManager(context, menu)
            val adapter = getAdapter(menu)
            // A click reports the item and its visible position, then dismisses the window, which
            // also clears the anchor's selected state.
            adapter.onItemClickListener = { item, position ->
                onOptionsItemSelected(item, position)
                popupWindow.dismiss()
            }
            recyclerView.adapter = adapter
            layout.addView(recyclerView)
            return layout
        }

        override fun showAtLocation(window: PopupWindow, author: View) {
            val location = IntArray(2)
            val rootView = author.rootView
            author.getLocationInWindow(location)
            // Place above the anchor when there is room below the status bar, otherwise below or centered
            if (location[1] >= window.contentView.measuredHeight + StatusBarHelper.getStatusBarHeight(author.context)) {
                location[1] -= window.height
                (window.contentView as MenuBubbleLayout).direction = 3
            } else if (location[1] + window.height > rootView.height) {
                location[1] = rootView.height / 2 - window.height / 2
                (window.contentView as MenuBubbleLayout).direction = 3
            } else {
                location[1] += author.height
                (window.contentView as MenuBubbleLayout).direction = 1
            }
            // left is the anchor's horizontal centre, which the menu is centred on when it fits.
            val left = location[0] + author.width / 2
            val halfMenuWidth: Int
            when (window.width) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    halfMenuWidth = window.contentView.measuredWidth / 2
                }
                ViewGroup.LayoutParams.MATCH_PARENT -> {
                    halfMenuWidth = rootView.width / 2
                }
                else -> {
                    halfMenuWidth = window.width / 2
                }

            }
            // Clamps the menu inside the root. For example, with root width 1080, centre 1000 and
            // half-width 200: 1200 > 1080, so x = 680, and the pointer offset is 1000 − (680 +
            // 200) = 120px right of the menu centre.
            if (left + halfMenuWidth > rootView.width) {
                location[0] = rootView.width - halfMenuWidth * 2
            } else if (left < halfMenuWidth) {
                location[0] = 0
            } else {
                location[0] = left - halfMenuWidth
            }
            (window.contentView as MenuBubbleLayout).triangleOffset = left - (location[0] + halfMenuWidth)
            window.showAtLocation(author, Gravity.NO_GRAVITY, location[0], location[1])
        }

        companion object {
            const val DEFAULT_SPAN_COUNT = 5
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Item count and binding both work in visible positions, so hidden menu items never get a
     * cell.
     */
    open class ListAdapter(val menu: Menu, val orientation: Int) : RecyclerView.Adapter<OptionViewHolder>() {
        var onItemClickListener: ((MenuItem, Int) -> Unit)? = null

        override fun getItemCount(): Int {
            return getMenuVisibleSize(menu)
        }

        /**
         * The listener receives the visible position, not the item's index in the Menu.
         */
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = getVisibleItem(position)
            holder.itemView.findViewById<ImageView>(R.id.icon).setImageDrawable(item.icon)
            holder.itemView.findViewById<TextView>(R.id.text).text = item.title
            holder.itemView.findViewById<TextView>(R.id.text).setTextColor(Color.WHITE)
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(item, position)
            }
        }

        /**
         * Walks the menu counting only visible items and returns the one whose visible index
         * equals position. For example, with items A (hidden), B and C, position 1 returns C. If
         * no match is found, it falls back to the raw index.
         */
        private fun getVisibleItem(position: Int): MenuItem {
            var visibleIndex = -1
            for (index in 0 until menu.size()) {
                val option = menu.getItem(index)
                if (option.isVisible) {
                    visibleIndex++
                    if (visibleIndex == position) {
                        return option
                    }
                }
            }
            return menu.getItem(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            // The inflated item layout must contain views with the ids icon and text, which
            // onBindViewHolder looks up.
            return OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mc_ui_recycler_item_menu_option, parent, false))
        }
    }

}
