/*
 * Runs a paged, pull-to-refresh RecyclerView screen. Subclasses supply the presenter and adapter,
 * and may also supply the layout manager, divider, header and empty view. onCreateView builds the
 * presenter before the layout is inflated. onViewCreated then wires the refresh layout and wraps
 * the adapter so the header and empty views can be shown. Pull and load-more gestures call the
 * presenter, which answers through onLoadDataFinish or onLoadDataFailed, and both of these close
 * the spinners. currPageIndex holds the last page delivered, so load-more asks for the page after
 * it.
 */
package com.branoro.luckymoney.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.base.BaseFragment
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.luckymoney.R
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.widget.recyclerview.WrapAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseListFragment<M, V : BaseListPresenter.Callback<M>, VH : RecyclerView.ViewHolder, A : BaseListAdapter<M, VH>, P : BaseListPresenter<M, V>> : BaseFragment(), BaseListPresenter.Callback<M>, BaseListAdapter.OnItemClickListener<M> {
    lateinit var presenter: P
    lateinit var listAdapter: A
    var currPageIndex = 0
    lateinit var wrapAdapter: WrapAdapter<VH>
    /**
     * These getters search the view tree on every access, and the !! throws if the fragment has no
     * view yet or has lost it.
     */
    val refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)!!
    val lm_recycler_view: RecyclerView get() = view!!.findViewById(R.id.lm_recycler_view)!!

    /**
     * 初始化列表view
     */
    open fun initListView() {
        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableOverScrollBounce(false)
        refresh_layout.setEnableOverScrollDrag(false)
        refresh_layout.setRefreshHeader(McPullRefreshHeader(context!!))
        refresh_layout.setRefreshFooter(McPullRefreshHeader(context!!))
        // Load-more stays off until a response reports a next page, in onLoadDataFinish.
        refresh_layout.setEnableLoadMore(false)
        // For example, once page 2 has been delivered, pulling up requests page 3.
        refresh_layout.setOnLoadMoreListener { presenter.loadPage(currPageIndex + 1) }
        // A refresh uses the presenter's own page index, not this fragment's currPageIndex.
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        lm_recycler_view.layoutManager = getLayoutManager()
        listAdapter = getRecyclerViewAdapter()
        wrapAdapter = WrapAdapter(listAdapter).apply {
            setEmptyView(getEmptyView())
            setHeaderView(getHeaderView())
        }
        lm_recycler_view.adapter = wrapAdapter
        listAdapter.setOnItemClickListener(this)
        getItemDecoration()?.let {
            lm_recycler_view.addItemDecoration(it)
        }
        if (isAutoLoad()) {
            // Posting defers the first load until the view's message queue runs it, after this
            // setup has returned.
            lm_recycler_view.post { refresh_layout.autoRefresh() }
        }
    }

    /**
     * 默认自动加载数据
     */
    open fun isAutoLoad(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is assigned before onViewCreated, so the listeners set in initListView can
        // reach it.
        presenter = getListPresenter()
        return inflater.inflate(getContentView(),container,false)
    }

    open fun getContentView():Int{
        return R.layout.lm_activity_common_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListView()
    }

    /**
     * @return 列表的presenter实例
     */
    abstract fun getListPresenter(): P

    /**
     * 当列表从网络中得到数据后的回调
     */
    override fun onLoadDataFinish(datas: CommonListInfo<M>?, pageIndex: Int, isRefrsh: Boolean) {
        // A refresh replaces the list, while a load-more appends to it.
        if (isRefrsh) {
            listAdapter.clear()
        }
        // The page index is recorded even when datas is null.
        currPageIndex = pageIndex
        // With null datas, the list and the load-more state are left as they were.
        datas?.let {
            listAdapter.addData(datas.list)
            refresh_layout.setNoMoreData(!it.isHasNextPage)
            refresh_layout.setEnableLoadMore(it.isHasNextPage)
        }
        listAdapter.notifyDataSetChanged()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    /**
     * 当recyclerview条目被点击
     */
    override fun onItemClicked(position: Int, itemInfo: M?){}

    /**
     * 当从网络加载数据失败
     */
    override fun onLoadDataFailed(pageIndex: Int, isRefrsh: Boolean) {
        // A failure keeps the shown data and currPageIndex, and only stops the spinners.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    /**
     * @return 列表数据适配器
     */
    abstract fun getRecyclerViewAdapter(): A

    /**
     * 当数据为空或加载错误显示的空
     */
    open fun getEmptyView(): View?  = McEmptyLayout(context)

    /**
     * @return 列表的流式布局
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }


    /**
     * @return 条目分割线
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? = null


    /**
     * 得到加入recyclerview的头部布局
     */
    open fun getHeaderView(): View? = null

}
