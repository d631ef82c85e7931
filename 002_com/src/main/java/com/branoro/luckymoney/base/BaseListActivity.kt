package com.branoro.luckymoney.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.luckymoney.R
import com.branoro.luckymoney.activity.BaseRpActivity
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.widget.recyclerview.WrapAdapter
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The red-packet list screens: BaseListFragment's paged list (refresh_layout, lm_recycler_view)
 * as a screen of its own, with a header and a footer around the rows.
 */
abstract class BaseListActivity<M, V : BaseListPresenter.Callback<M>, VH : RecyclerView.ViewHolder, A : BaseListAdapter<M, VH>, P : BaseListPresenter<M, V>> :
    BaseRpActivity(), BaseListPresenter.Callback<M>, BaseListAdapter.OnItemClickListener<M> {
    lateinit var presenter: P
    lateinit var listAdapter: A
    var currPageIndex = 0
    lateinit var wrapAdapter: WrapAdapter<VH>

    open fun getContentView(): Int = R.layout.lm_activity_common_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = getListPresenter()
        setContentView(getContentView())
        initListView()
    }

    private val refreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!

    open fun initListView() {
        val recyclerView = findViewById<RecyclerView>(R.id.lm_recycler_view)!!
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setRefreshHeader(McPullRefreshHeader(this))
        refreshLayout.setRefreshFooter(McPullRefreshHeader(this))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener { presenter.loadPage(currPageIndex + 1) }
        refreshLayout.setOnRefreshListener { presenter.refresh() }
        recyclerView.layoutManager = getLayoutManager()
        listAdapter = getRecyclerViewAdapter()
        wrapAdapter = WrapAdapter(listAdapter).apply {
            setEmptyView(getEmptyView())
            setHeaderView(getHeaderView())
            getFooterView()?.let {
                setFooterView(it)
                setIfShowFooterView(true)
            }
        }
        recyclerView.adapter = wrapAdapter
        listAdapter.setOnItemClickListener(this)
        if (isAutoLoad()) {
            recyclerView.post { refreshLayout.autoRefresh() }
        }
    }

    open fun isAutoLoad(): Boolean = true

    abstract fun getListPresenter(): P

    abstract fun getRecyclerViewAdapter(): A

    override fun onLoadDataFinish(datas: CommonListInfo<M>?, pageIndex: Int, isRefrsh: Boolean) {
        if (isRefrsh) {
            listAdapter.clear()
        }
        currPageIndex = pageIndex
        datas?.let {
            listAdapter.addData(it.list)
            refreshLayout.setNoMoreData(!it.isHasNextPage)
            refreshLayout.setEnableLoadMore(it.isHasNextPage)
        }
        listAdapter.notifyDataSetChanged()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onLoadDataFailed(pageIndex: Int, isRefrsh: Boolean) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onItemClicked(position: Int, itemInfo: M?) {}

    open fun getEmptyView(): View? = McEmptyLayout(this)

    open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    open fun getHeaderView(): View? = null

    open fun getFooterView(): View? = null
}
