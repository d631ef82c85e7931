package com.drarezo.dev

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R

/**
 * Lines between the cells of a grid of [count] items in [column] columns: right of every cell but
 * the last of its row, below every cell but those of the last row.
 */
class DevGridDecoration(context: Context, private val column: Int, private val count: Int) : RecyclerView.ItemDecoration() {
    private val size = Math.max(1, context.resources.displayMetrics.density.toInt())
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.dev_grid_divider) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastColumn = (position + 1) % column == 0
        val lastRow = position >= (count - 1) / column * column
        outRect.set(0, 0, if (lastColumn) 0 else size, if (lastRow) 0 else size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val outRect = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            getItemOffsets(outRect, child, parent, state)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + outRect.right).toFloat(), (child.bottom + outRect.bottom).toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + outRect.bottom).toFloat(), paint)
        }
    }
}
