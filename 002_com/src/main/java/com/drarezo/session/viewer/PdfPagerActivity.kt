/*
 * Shows a vertical list of PDF documents whose URLs and optional titles come from the intent, and
 * keeps the toolbar counter and a title bar in step with the last visible item. onCreate sets up
 * the adapter, a scroll listener and a data observer before fetchData fills the adapter, so each
 * data change passes through the observer and refreshes the title. With a single URL, page changes
 * reported by the adapter drive the counter instead. A user-access observer applies the watermark,
 * and configuration changes re-notify the adapter, which repeats the reset.
 */
package com.drarezo.session.viewer

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.muc.api.MucSdk
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.widget.watermark.WaterContainer

import app.chat.buildGroupConnectText


open class PdfPagerActivity : McBaseActivity(), UserAppAccess.Observer {
    /**
     * Both views are looked up on every access rather than cached, so they only resolve after
     * setContentView.
     */
    private val document_title: android.widget.TextView get() = findViewById(R.id.document_title)
    private val recycle_view: com.drarezo.session.viewer.PdfRecyclerView get() = findViewById(R.id.recycle_view)

    companion object {
        const val TITLE_ARRAY = "titleArray"
        const val URL_ARRAY = "urlArray"
    }

    var titleArray: Array<String>? = null
    var urlArray: Array<String>? = null

    lateinit var mAdapter: PdfListAdapter
    private var mOnScrollListener: RecyclerView.OnScrollListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_pdf_pager)
        val layoutManager = LinearLayoutManager(this)
        mAdapter = PdfListAdapter(this)
        recycle_view.adapter = mAdapter
        recycle_view.layoutManager = layoutManager

        mOnScrollListener = object : RecyclerView.OnScrollListener() {
            var currentPosition = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                notifyTitle()
            }

            fun notifyTitle() {
                val last = layoutManager.findLastVisibleItemPosition()
                // The title only changes when titleArray exists and the last visible index lies
                // inside it, so with no titles the counter is not updated here. For example, last
                // = 2 with five URLs gives "3/5".
                if (last > -1 && last != currentPosition && last < (titleArray?.size ?: 0)) {

                    toolbarTitle = "${(last + 1)}/${urlArray!!.size}"
                    // A title is shown only when both arrays have the same length, and a null or
                    // empty title hides the bar.
                    document_title.text = if (titleArray != null
                            && titleArray!!.size == urlArray!!.size) titleArray!![last] else null
                    document_title.visibility = if (document_title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        recycle_view.addOnScrollListener(mOnScrollListener!!)

        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // When the list is already at the top, no scroll event would fire, so the listener
                // is called by hand to refresh the title. Otherwise the list jumps back to the
                // first item.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    mOnScrollListener?.onScrolled(recycle_view, 0, 0)
                } else {
                    layoutManager.scrollToPosition(0)
                }
            }
        })
        UserAppAccess.addObserver(this.lifecycle, this)
        // Runs last so that mAdapter and both listeners exist when the data arrives.
        fetchData()
    }


    open fun fetchData() {
        titleArray = intent.getStringArrayExtra(TITLE_ARRAY)
        urlArray = intent.getStringArrayExtra(URL_ARRAY)

        mAdapter.data = urlArray
        // Only for a single document does the counter follow pages inside it, so page 2 of 10
        // gives "2/10".
        if (urlArray != null && urlArray!!.size == 1) {
            mAdapter.setOnPageChangeListener(object : PdfListAdapter.OnPageChangeListener {
                override fun onPageChange(page: Int, pageCount: Int) {
                    toolbarTitle = "$page/$pageCount"
                }
            })
        }
    }

    override fun refreshAccess() {
        if (UserAppAccess.hasDOCWaterMark()) {
            // The watermark wraps the list's parent view, while the other branch wraps it with no
            // drawable.
            WaterContainer.wrap(recycle_view.parent as View, getWaterDrawable())
        } else {
            WaterContainer.wrap(recycle_view.parent as View, null as Drawable?)
        }
    }


    open fun getWaterDrawable(): Drawable? {
        return WaterContainer.getDefaultDrawable(context, buildGroupConnectText(context,
                MucSdk.curUserInfo().employeeNumber,
                MucSdk.curUserInfo().name))

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinding after a configuration change also triggers the data observer, which returns to
        // the first item or refreshes the title.
        mAdapter.notifyDataSetChanged()
    }
}
