/*
 * Lists starred sessions on top of V5SessionAdapter, created with 0. Each bind runs the parent's
 * binding and gives the row to mItemManger. It then hides the sticky-top, delete and select
 * actions and makes sure the swipe bottom layout holds one extra delete-star button. A click on
 * that button closes the swipe. 200 ms later it reports the view, holder and session to the
 * listener set through setOnActionClickListener. With no listener set, the click only closes the
 * row.
 */
package com.drarezo.session.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gedc.waychat.R
import com.drarezo.im.api.model.IMSession
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder
import com.branoro.ConnectApplication

/**
 * 星标会话列表 Adapter：隐藏置顶、删除按钮，底部设置删除星标按钮
 */
class StarSessionListAdapter : V5SessionAdapter(0) {
    private var mOnActionClickListener: OnActionClickListener? = null

    private fun doSomeDifferent(viewHolder: V5SessionAdapterHolder, position: Int) {
        val data = getItem(position)
            viewHolder.actionStickyTop.visibility = View.GONE
            viewHolder.actionDelete.visibility = View.GONE
            viewHolder.actionSelect.visibility = View.GONE
            // The localized label doubles as the view tag, so a recycled holder finds the button
            // it added before and does not add a second one.
            val customTag = viewHolder.bottomLayout.context.getString(R.string.p_session_delete_star)
            var customBtn: TextView? = viewHolder.bottomLayout.findViewWithTag<TextView>(customTag)
            if (customBtn == null) {
                customBtn = TextView(viewHolder.bottomLayout.context)
                customBtn.gravity = Gravity.CENTER
                customBtn.setTextColor(Color.WHITE)
                customBtn.text = customTag
                customBtn.setBackgroundColor(Color.parseColor("#FB9900"))
                customBtn.tag = customTag

                val width = customBtn.context.resources.getDimension(com.branoro.wrap.R.dimen.mc_px_88).toInt()
                val lp = ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.MATCH_PARENT)
                viewHolder.bottomLayout.addView(customBtn, lp)
            }
            // The listener is replaced on every bind so that it captures this position's session,
            // not the one the recycled holder showed before.
            customBtn.setOnClickListener {
                viewHolder.swipeLayout.close(false)
                // The delay lets the row finish closing before the callback runs.
                it.postDelayed({
                    mOnActionClickListener?.onViewClick(it, viewHolder, data)
                }, 200)
            }
            // A session with a null or empty name gets its title from loadProfile, looked up by
            // uid.
            if (data.name == null || data.name.isEmpty()) {
                ConnectApplication.getInstance().loadProfile(viewHolder.itemTitle, null, data.uid, null)
            }
            // The date shows only when last is positive; zero or a negative value hides it.
            viewHolder.itemDate.visibility = if (data.last > 0) View.VISIBLE else View.GONE


    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    override fun onBindViewHolder(viewHolder: V5SessionAdapterHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        mItemManger.bindView(viewHolder.itemView, position)
        doSomeDifferent(viewHolder, position)
    }

    interface OnActionClickListener {
        fun onViewClick(view: View, holder: V5SessionAdapterHolder, item: IMSession)
    }

}
