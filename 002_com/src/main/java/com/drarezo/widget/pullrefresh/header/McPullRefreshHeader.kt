package com.drarezo.widget.pullrefresh.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.gedc.waychat.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's pull-to-refresh header, also used as the load-more footer: one line that says what
 * a pull, a release and a load do, and when there is no more to load.
 */
class McPullRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader, RefreshFooter {
    private val text = TextView(context).apply { gravity = Gravity.CENTER }
    private var noMoreData = false

    init {
        val height = (56 * resources.displayMetrics.density).toInt()
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        text.setText(when {
            noMoreData -> R.string.mc_refresh_no_more
            newState == RefreshState.ReleaseToRefresh || newState == RefreshState.ReleaseToLoad -> R.string.mc_refresh_release
            newState == RefreshState.Refreshing || newState == RefreshState.Loading
                    || newState == RefreshState.RefreshReleased || newState == RefreshState.LoadReleased -> R.string.mc_refresh_loading
            newState.isFooter -> R.string.mc_refresh_pull_up
            else -> R.string.mc_refresh_pull_down
        })
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) text.setText(R.string.mc_refresh_no_more)
        return true
    }
}
